/*
 * Groups sixteen string codes, each equal to its own field name, as public static fields for other
 * code to compare against.
 */
package com.elnoro.admin.Quawaco.utils;

public class Contants {

    public static String PCKS = "PCKS";
    public static String PCTC = "PCTC";
    public static String PCSC = "PCSC";
    public static String TTLD = "TTLD";
    public static String NTLD = "NTLD";
    public static String DDT = "DDT";
    public static String DDTKT = "DDTKT";
    public static String LDT = "LDT";
    public static String DDTSC = "DDTSC";
    public static String LDTSC = "LDTSC";
    public static String NRR = "NRR";
    public static String KSTK = "KSTK";
    public static String GQTTSC = "GQTTSC";
    public static String CNCTSC = "CNCTSC";
    public static String CNCTTC = "CNCTTC";
    public static String XLDCTC = "XLDCTC";
}
