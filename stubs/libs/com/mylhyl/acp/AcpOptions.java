/*
 * Stand-in for Acp (com.mylhyl.acp, not served by any registry): what a permission request asks for.
 */
package com.mylhyl.acp;

/**
 * The permissions of one request, made with new AcpOptions.Builder().setPermissions(...).build().
 */
public class AcpOptions {

    private final String[] permissions;

    private AcpOptions(String[] permissions) {
        this.permissions = permissions;
    }

    String[] getPermissions() {
        return permissions;
    }

    public static class Builder {
        private String[] permissions = new String[0];

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public AcpOptions build() {
            return new AcpOptions(permissions);
        }
    }
}
