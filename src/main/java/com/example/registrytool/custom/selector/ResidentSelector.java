package com.example.registrytool.custom.selector;

/**
 * Description :住户角色选择器. Screens only declare a field of this type and never create one, so it
 * has no members yet.
 */
public class ResidentSelector {
}
