package com.bellato.cinemarkapp.domain;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class Notification {

    @Id
    private Long id;

    @Generated
    public Notification(Long id) {
        this.id = id;
    }

    @Generated
    public Notification() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
