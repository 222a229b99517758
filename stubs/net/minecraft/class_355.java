// Stand-in for Minecraft's PlayerListHud (class_355): the tab list; keeps its header and footer.
package net.minecraft;

public class class_355 {
    private class_2561 header;
    private class_2561 footer;

    // setHeader
    public void method_1925(class_2561 header) {
        this.header = header;
    }

    // setFooter
    public void method_1924(class_2561 footer) {
        this.footer = footer;
    }

    // Host: current header/footer (null when unset)
    public class_2561 getHeader() {
        return header;
    }

    public class_2561 getFooter() {
        return footer;
    }
}
