/*
 * Holds account, name, phone, address and profile fields as plain Strings, with a getter and
 * setter for each. Instances come from the no-argument constructor plus setters, or from the full
 * constructor, which assigns all twenty-five values in one call. Nothing is validated or converted
 * on the way in or out.
 */
package com.dorvivo.youreward.Models;

public class User {

    /**
     * All fields are Strings, including the ones that look like flags, ids or timestamps, so any
     * parsing is up to the caller.
     */
    private String id, username, email_address, main_phone_id, email_verified, password,
            remember_token, created_at, updated_at, profiles_id, roles_id, profile_id, full_names,
            first_name, first_middle_name, second_middle_name, last_name,
            maiden_name, husband_name, main_phone_nbr_id, address_ids,
            home_address_id, work_address_id, phone_id, orange_number;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public User() {
    }

    /**
     * Takes twenty-five Strings positionally, in the order the fields are declared; since all
     * share one type, two swapped arguments still compile and land in the wrong fields.
     */
    public User(String id, String username, String email_address, String main_phone_id, String email_verified, String password, String remember_token, String created_at, String updated_at, String profiles_id, String roles_id, String profile_id, String full_names, String first_name, String first_middle_name, String second_middle_name, String last_name, String maiden_name, String husband_name, String main_phone_nbr_id, String address_ids, String home_address_id, String work_address_id, String phone_id, String orange_number) {
        this.id = id;
        this.username = username;
        this.email_address = email_address;
        this.main_phone_id = main_phone_id;
        this.email_verified = email_verified;
        this.password = password;
        this.remember_token = remember_token;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.profiles_id = profiles_id;
        this.roles_id = roles_id;
        this.profile_id = profile_id;
        this.full_names = full_names;
        this.first_name = first_name;
        this.first_middle_name = first_middle_name;
        this.second_middle_name = second_middle_name;
        this.last_name = last_name;
        this.maiden_name = maiden_name;
        this.husband_name = husband_name;
        this.main_phone_nbr_id = main_phone_nbr_id;
        this.address_ids = address_ids;
        this.home_address_id = home_address_id;
        this.work_address_id = work_address_id;
        this.phone_id = phone_id;
        this.orange_number = orange_number;
    }

    /**
     * Getters return the stored reference unchanged, or null if it was never set.
     */
    public String getId() {
        return id;
    }

    /**
     * Setters accept any value, null included, and overwrite without checks.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Under JavaBeans naming the underscore stays in the property name, e.g. getEmail_address
     * gives the property email_address.
     */
    public String getEmail_address() {
        return email_address;
    }

    public void setEmail_address(String email_address) {
        this.email_address = email_address;
    }

    public String getMain_phone_id() {
        return main_phone_id;
    }

    public void setMain_phone_id(String main_phone_id) {
        this.main_phone_id = main_phone_id;
    }

    /**
     * email_verified is text, not a boolean; the class does no conversion.
     */
    public String getEmail_verified() {
        return email_verified;
    }

    public void setEmail_verified(String email_verified) {
        this.email_verified = email_verified;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRemember_token() {
        return remember_token;
    }

    public void setRemember_token(String remember_token) {
        this.remember_token = remember_token;
    }

    /**
     * created_at and updated_at are kept as given, with no date parsing and no ordering check
     * between them.
     */
    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * profiles_id and profile_id are separate fields with their own accessors; setting one leaves
     * the other unchanged.
     */
    public String getProfiles_id() {
        return profiles_id;
    }

    public void setProfiles_id(String profiles_id) {
        this.profiles_id = profiles_id;
    }

    public String getRoles_id() {
        return roles_id;
    }

    public void setRoles_id(String roles_id) {
        this.roles_id = roles_id;
    }

    public String getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(String profile_id) {
        this.profile_id = profile_id;
    }

    public String getFull_names() {
        return full_names;
    }

    public void setFull_names(String full_names) {
        this.full_names = full_names;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getFirst_middle_name() {
        return first_middle_name;
    }

    public void setFirst_middle_name(String first_middle_name) {
        this.first_middle_name = first_middle_name;
    }

    public String getSecond_middle_name() {
        return second_middle_name;
    }

    public void setSecond_middle_name(String second_middle_name) {
        this.second_middle_name = second_middle_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getMaiden_name() {
        return maiden_name;
    }

    public void setMaiden_name(String maiden_name) {
        this.maiden_name = maiden_name;
    }

    public String getHusband_name() {
        return husband_name;
    }

    public void setHusband_name(String husband_name) {
        this.husband_name = husband_name;
    }

    /**
     * main_phone_nbr_id, main_phone_id and phone_id are likewise three independent values.
     */
    public String getMain_phone_nbr_id() {
        return main_phone_nbr_id;
    }

    public void setMain_phone_nbr_id(String main_phone_nbr_id) {
        this.main_phone_nbr_id = main_phone_nbr_id;
    }

    /**
     * address_ids is one String; any list it holds is not split here.
     */
    public String getAddress_ids() {
        return address_ids;
    }

    public void setAddress_ids(String address_ids) {
        this.address_ids = address_ids;
    }

    public String getHome_address_id() {
        return home_address_id;
    }

    public void setHome_address_id(String home_address_id) {
        this.home_address_id = home_address_id;
    }

    public String getWork_address_id() {
        return work_address_id;
    }

    public void setWork_address_id(String work_address_id) {
        this.work_address_id = work_address_id;
    }

    public String getPhone_id() {
        return phone_id;
    }

    public void setPhone_id(String phone_id) {
        this.phone_id = phone_id;
    }

    /**
     * Last accessor pair; a field added to the class needs its own pair, and a slot in the full
     * constructor, to be filled there.
     */
    public String getOrange_number() {
        return orange_number;
    }

    public void setOrange_number(String orange_number) {
        this.orange_number = orange_number;
    }
}
