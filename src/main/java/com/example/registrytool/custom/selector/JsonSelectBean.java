package com.example.registrytool.custom.selector;

/**
 * An item of a selection list; MineFragment only declares a list of them.
 */
public class JsonSelectBean {
}
