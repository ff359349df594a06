/*
 * Defines three status codes: success 0, error -1, warning 1.
 */
package com.elnoro.admin.Quawaco.utils;

public class Parameters {

    public static int SUCCESS = 0;

    public static int ERROR = -1;

    public static int WARNING = 1;
}
