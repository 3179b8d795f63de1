/*
 * Holds the signed-in user's account and profile fields as static strings that any part of the app
 * can read for the life of the process. Each stays null until assigned, and nothing here fills or
 * clears them.
 */
package com.dorvivo.youreward.SharedData;

public class UserShared {
    public static String remember_token;
    public static String password;
    public static String main_phone_nbr_id;
    public static String main_phone_id;
    public static String created_at;
    public static String updated_at;
    public static String last_name;
    public static String first_name;
    public static String first_middle_name;
    public static String second_middle_name;
    public static String husband_name;
    public static String maiden_name;
    public static String full_names;
    public static String orange_number;
    public static String email_address;
    public static String address_ids;
    public static String home_address_id;
    public static String work_address_id;
    public static String phone_id;
    public static String profile_id;
    public static String id;
    public static String username;
    public static String roles_id;
    public static String profiles_id;
    public static String email_verified;

}
