/*
 * Spells an int amount in Vietnamese words followed by the currency word. NumToText splits the
 * absolute value into three-digit groups from the right, and readGroup spells each group. Each
 * group gets the scale word for its position, and zero groups are skipped. The sign word is added
 * at the end and the first letter is capitalised.
 */
package com.elnoro.admin.Quawaco.utils;

/**
 * Reads an amount in Vietnamese words, e.g. 1250000 -> "Một triệu hai trăm năm mươi nghìn đồng".
 */
public class ReadNumberToText {

    private static final String[] DIGITS = {"không", "một", "hai", "ba", "bốn", "năm", "sáu", "bảy", "tám", "chín"};
    private static final String[] UNITS = {"", " nghìn", " triệu", " tỷ"};

    public static String NumToText(int number) {
        if (number == 0) return "Không đồng";
        String sign = number < 0 ? "âm " : "";
        // Widening to long before abs keeps Integer.MIN_VALUE positive. At most 10 digits means at
        // most four groups, which the four UNITS entries cover.
        long n = Math.abs((long) number);
        String text = "";
        int unit = 0;
        boolean higher;
        while (n > 0) {
            int group = (int) (n % 1000);
            n = n / 1000;
            // higher is true when a group stands above this one, which tells readGroup to read
            // zero hundreds aloud.
            higher = n > 0;
            if (group > 0) {
                text = readGroup(group, higher) + UNITS[unit] + (text.equals("") ? "" : " " + text);
            }
            unit++;
        }
        text = (sign + text).trim() + " đồng";
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    // Đọc nhóm 3 chữ số; full = có nhóm đứng trước nên phải đọc đủ hàng trăm
    private static String readGroup(int group, boolean full) {
        int tram = group / 100;
        int chuc = (group % 100) / 10;
        int donvi = group % 10;
        StringBuilder sb = new StringBuilder();
        // With a group above, zero hundreds are still read. For 1005, the low group 5 gives "không
        // trăm lẻ năm" and the high group 1 gives "một", so the text is "một nghìn không trăm lẻ
        // năm".
        if (tram > 0 || full) {
            sb.append(DIGITS[tram]).append(" trăm");
        }
        if (chuc > 1) {
            sb.append(sb.length() > 0 ? " " : "").append(DIGITS[chuc]).append(" mươi");
        } else if (chuc == 1) {
            sb.append(sb.length() > 0 ? " " : "").append("mười");
        } else if (donvi > 0 && sb.length() > 0) {
            sb.append(" lẻ");
        }
        if (donvi > 0) {
            String d = DIGITS[donvi];
            // Spoken variants of the last digit after a tens word: 21 gives "hai mươi mốt", 15
            // gives "mười lăm" and 24 gives "hai mươi tư".
            if (donvi == 1 && chuc > 1) d = "mốt";
            else if (donvi == 5 && chuc > 0) d = "lăm";
            else if (donvi == 4 && chuc > 1) d = "tư";
            sb.append(sb.length() > 0 ? " " : "").append(d);
        }
        return sb.toString();
    }
}
