package com.elnoro.admin.Quawaco.utils;

import java.text.Normalizer;

/**
 * Removes Vietnamese diacritics, for printers without a Vietnamese code page.
 */
public class VNCharacterUtils {

    public static String stripAccents(String s) {
        if (s == null) return null;
        String result = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        return result.replace('đ', 'd').replace('Đ', 'D');
    }
}
