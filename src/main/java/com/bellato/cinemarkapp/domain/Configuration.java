package com.bellato.cinemarkapp.domain;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class Configuration {

    @Id
    private Long id;
    private String name;
    private String value;

    @Generated
    public Configuration(Long id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    @Generated
    public Configuration() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
