/*
 * Empty package-private class with no fields or methods.
 */
package com.fennorix.bangyang.activity.main.Personal;

class PersonalStub {

}
