// Stand-in for the China Mobile one-tap login SDK's auth page theme (com.cmic.sso.sdk, not served): the page's close
// icon, title and login button text; the stand-in shows no page.
package com.cmic.sso.sdk;

public class AuthThemeConfig {
    public final String closeIcon;
    public final String title;
    public final String buttonText;

    private AuthThemeConfig(Builder builder) {
        closeIcon = builder.closeIcon;
        title = builder.title;
        buttonText = builder.buttonText;
    }

    public static class Builder {
        private String closeIcon;
        private String title;
        private String buttonText;

        public Builder setCloseIcon(String closeIcon) {
            this.closeIcon = closeIcon;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public AuthThemeConfig build() {
            return new AuthThemeConfig(this);
        }
    }
}
