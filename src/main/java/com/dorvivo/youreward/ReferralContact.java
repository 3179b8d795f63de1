/*
 * Plain holder for a referral contact's name, email and uid, with an empty constructor and
 * getter/setter pairs so bean-style mappers can create and fill it.
 */
package com.dorvivo.youreward;

public class ReferralContact {
    String Name,Email, uid;

    public ReferralContact(){}

    public ReferralContact(String name, String email, String uid) {
        Name = name;
        Email = email;
        this.uid = uid;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
