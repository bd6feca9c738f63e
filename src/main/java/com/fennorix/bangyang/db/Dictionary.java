/*
 * LitePal model for a dictionary row: a first code and value, a second code and value, and a
 * status. All are strings that start null until set. Extending DataSupport lets LitePal save and
 * query it, treating the int id field as the row id.
 */
package com.fennorix.bangyang.db;

import org.litepal.crud.DataSupport;

public class Dictionary extends DataSupport {

    /**
     * Stays 0 until LitePal assigns it on save or fills it when a query loads the row.
     */
    private int id;
    private String firstCode = null;
    private String firstCodeValue = null;
    private String secondCode = null;
    private String secondCodeValue = null;
    private String status = null;

    public String getFirstCode(){
        return firstCode;
    }

    public String getFirstCodeValue(){
        return firstCodeValue;
    }

    public int getId(){
        return id;
    }

    public String getSecondCode(){
        return secondCode;
    }

    public String getSecondCodeValue(){
        return secondCodeValue;
    }

    public String getStatus(){
        return status;
    }

    public void setFirstCode(String firstCode){
        this.firstCode = firstCode;
    }

        public void setFirstCodeValue (String firstCodeValue){
            this.firstCodeValue = firstCodeValue;
        }

        public void setId ( int id){
            this.id = id;
        }

        public void setSecondCode (String secondCode){
            this.secondCode = secondCode;
        }

        public void setSecondCodeValue (String secondCodeValue){
            this.secondCodeValue = secondCodeValue;
        }

        public void setStatus (String status){
            this.status = status;
        }
}
