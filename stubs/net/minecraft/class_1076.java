// Stand-in for Minecraft's LanguageManager (class_1076): the current language code.
package net.minecraft;

public class class_1076 {
    private String language = "en_us";

    // getLanguage
    public String method_4669() {
        return language;
    }

    // Host
    public void setLanguage(String code) {
        this.language = code;
    }
}
