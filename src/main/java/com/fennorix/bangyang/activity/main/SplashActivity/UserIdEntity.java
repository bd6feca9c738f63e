/*
 * Roles mapped to the string codes "0" to "4", read through getValue and sent as userIdentity on
 * login.
 */
package com.fennorix.bangyang.activity.main.SplashActivity;

/**
 * 角色
 */
public enum UserIdEntity {

    TEACHER("0"), // 老师
    UNDERGRADUATE_STUDENT("1"), //学生(本科生)
    STUDENT("2"),
    ORGANIZATION_CREATOR("3"),
    COURSE_ADVISER("4");//课程顾问

    private final String idEntity;

    UserIdEntity(String idEntity) {
        this.idEntity = idEntity;
    }

    public String getValue() {
        return idEntity;
    }
}
