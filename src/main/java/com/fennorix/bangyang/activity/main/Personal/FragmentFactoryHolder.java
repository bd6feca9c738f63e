/*
 * Holds the one shared factory instance that MyZoneFragmentFactory.init hands back.
 */
package com.fennorix.bangyang.activity.main.Personal;

public class FragmentFactoryHolder{
    public static MyZoneFragmentFactory instance = new MyZoneFragmentFactory();
}
