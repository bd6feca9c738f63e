package com.fennorix.bangyang.activity.main.Personal; public class MyZoneActivity extends android.app.Activity {}
