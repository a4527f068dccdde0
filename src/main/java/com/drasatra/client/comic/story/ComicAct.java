/*
 * Names nine comic acts with lowercase and uppercase Roman numerals; ComicLoader uses the
 * lowercase form as each act's slide folder name.
 */
package com.drasatra.client.comic.story;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum ComicAct {
    I("i", "I"),
    II("ii", "II"),
    III("iii", "III"),
    IV("iv", "IV"),
    V("v", "V"),
    VI("vi", "VI"),
    VII("vii", "VII"),
    VIII("viii", "VIII"),
    IX("ix", "IX");

    private final String romanLower;
    private final String romanUpper;

    ComicAct(String romanLower, String romanUpper) {
        this.romanLower = romanLower;
        this.romanUpper = romanUpper;
    }

    public String romanLower() { return romanLower; }
    public String romanUpper() { return romanUpper; }

    /**
     * Returns all constants in declaration order as an unmodifiable list; since IX is last,
     * nothing is filtered out.
     */
    public static List<ComicAct> valuesUpToIX() {
        return List.of(ComicAct.values());
    }
}
