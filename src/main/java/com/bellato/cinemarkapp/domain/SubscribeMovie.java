package com.bellato.cinemarkapp.domain;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SubscribeMovie {

    @Id
    private Long id;
    private String app_identifier;
    private String group_name;
    private String tag_name;
    private String token;
    private String start_date;
    private String installation_id;

    @Generated
    public SubscribeMovie(Long id, String app_identifier, String group_name, String tag_name, String token, String start_date, String installation_id) {
        this.id = id;
        this.app_identifier = app_identifier;
        this.group_name = group_name;
        this.tag_name = tag_name;
        this.token = token;
        this.start_date = start_date;
        this.installation_id = installation_id;
    }

    @Generated
    public SubscribeMovie() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getApp_identifier() {
        return app_identifier;
    }

    public void setApp_identifier(String app_identifier) {
        this.app_identifier = app_identifier;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getInstallation_id() {
        return installation_id;
    }

    public void setInstallation_id(String installation_id) {
        this.installation_id = installation_id;
    }
}
