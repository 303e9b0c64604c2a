/*
 * A read-only Serializable record of the patient on an order: name, sex, age, description and
 * phone.
 */
package com.belrilix.app.services.data.model;

import java.io.Serializable;

public class PatientModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * Plain text, not a fixed set, so comparisons must match the exact string the data uses.
     */
    private String sex;
    /**
     * A primitive int, so a missing age reads 0 and looks the same as a stated age of 0.
     */
    private int age;
    private String desc;
    private String phone;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getDesc() {
        return desc;
    }

    public String getPhone() {
        return phone;
    }
}
