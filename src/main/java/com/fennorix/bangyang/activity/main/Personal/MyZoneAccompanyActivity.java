package com.fennorix.bangyang.activity.main.Personal; public class MyZoneAccompanyActivity extends android.app.Activity {}
