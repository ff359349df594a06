/*
 * Holds three public String fields without accessors, each null until assigned.
 */
package com.elnoro.admin.Quawaco.DTO.GhiChiSo;

public class KyGhiDTO {
    public String MaKey;
    public String Thang;
    public String Nam;
}
