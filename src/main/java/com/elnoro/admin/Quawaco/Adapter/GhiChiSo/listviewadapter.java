package com.elnoro.admin.Quawaco.Adapter.GhiChiSo;

/**
 * Only the type of MainActivity's unused adapterl field; nothing constructs or calls it.
 */
public class listviewadapter {
}
