/*
 * Pairs an id with a name, both fixed at construction; being Serializable, it can be put in a
 * Bundle or Intent extra.
 */
package com.elnoro.admin.Quawaco.DTO.System;

import java.io.Serializable;

public class Option implements Serializable {
    private String id;
    private String name;

    public Option(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    // Hiển thị tên trong danh sách chọn
    @Override
    public String toString() {
        return name;
    }
}
