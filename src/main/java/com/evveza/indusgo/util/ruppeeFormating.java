/*
 * Formats double amounts as currency strings and drops a trailing ".00", so whole amounts show no
 * decimals. The first two methods use the en-IN currency format, and getFormattedAmountNormal also
 * strips the currency symbol, but only when ".00" was dropped. getFormattedAmountNormall uses the
 * default currency format with an empty symbol, so its separators follow the default locale.
 */
package com.evveza.indusgo.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class ruppeeFormating {

    public static String getFormattedAmount(double Amount) {
        // new BigDecimal(Amount) holds the double's exact binary value, and the currency format
        // rounds it to two decimals. For example, 1500.0 gives a string ending in "1,500.00",
        // which is cut before ".00".
        String amount = NumberFormat.getCurrencyInstance(new Locale("en", "in")).format(new BigDecimal(Amount));
        if (amount.endsWith(".00")) {
            int centsIndex = amount.lastIndexOf(".00");
            if (centsIndex != -1) {
                amount = amount.substring(0, centsIndex);
            }
        }
        return amount;
    }

    public static String getFormattedAmountNormal(double Amount) {
        String amount = NumberFormat.getCurrencyInstance(new Locale("en", "in")).format(new BigDecimal(Amount));
        if (amount.endsWith(".00")) {
            int centsIndex = amount.lastIndexOf(".00");
            if (centsIndex != -1) {
                amount = amount.substring(0, centsIndex);
            }
            // A negative amount keeps its leading minus sign; the symbol after it goes.
            String sign = amount.startsWith("-") ? "-" : "";
            // The symbol's width is judged from its text: "Rs." counts as 3 characters, "Rs" as 2,
            // and any other symbol as 1.
            if(amount.contains("Rs."))
            amount = sign + amount.substring(sign.length() + 3, centsIndex);
            else if(amount.contains("Rs"))
                amount = sign + amount.substring(sign.length() + 2, centsIndex);
            else
                amount = sign + amount.substring(sign.length() + 1, centsIndex);
        }


        return amount;
    }

    public static String getFormattedAmountNormall(double Amount) {


        NumberFormat format = NumberFormat.getCurrencyInstance();
        DecimalFormat formater = (DecimalFormat) format;
        DecimalFormatSymbols symbol = formater.getDecimalFormatSymbols();

        symbol.setCurrencySymbol(""); //just replace currency symbol
        formater.setDecimalFormatSymbols(symbol);
        String amount = format.format(new BigDecimal(Amount));
        // This only matches where the default locale uses '.' as its decimal separator; otherwise
        // the decimals stay.
        if (amount.endsWith(".00")) {
            int centsIndex = amount.lastIndexOf(".00");
            if (centsIndex != -1) {
                amount = amount.substring(0, centsIndex);
            }
        }
        if (amount.equals("")) {
            amount = "0";
        }
        return amount;
    }

}
