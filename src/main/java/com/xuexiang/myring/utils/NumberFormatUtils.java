/*
 * Turns a count into a short display string with Chinese units. With cap set, any value of 100 or
 * more becomes 99+ and smaller values are printed as they are. Otherwise, values under 10000 stay
 * as plain digits. Values from 10000 up to 100000000 are divided by 10000 and tagged 万, and larger
 * ones are divided by 100000000 and tagged 亿, keeping at most one decimal digit. The int and long
 * overloads follow the same steps.
 */
package com.xuexiang.myring.utils;

import java.math.BigDecimal;

/**
 * 数字处理工具类
 *
 */

public class NumberFormatUtils
{

    /**
     * 格式化数字 ， 是否cap到最大（99）
     * 小于10000为显示具体数，不添加单位。
     * 大于等于10000，小于100000000为万单位，显示一位小数。
     * 大于等于100000000为亿单位，显示一位小数。
     */
    public static StringBuffer formatNum (int num, Boolean cap) {
        StringBuffer sb = new StringBuffer();
        BigDecimal WAN = new BigDecimal("10000");//万的基准
        BigDecimal YI  = new BigDecimal("100000000");//亿的基准
        BigDecimal max  = new BigDecimal("100");//默认最大为99
        BigDecimal number = new BigDecimal(num);
        String wy = "";//显示的带小数点的数字
        String unit = "";//添加单位
        // For example, 100 gives 99+ and 42 gives 42; the unit logic below is skipped entirely.
        if (cap) {//是否最大显示为99.
            if(number.compareTo(max) == 0 || number.compareTo(max) == 1){
                return sb.append("99+");
            }else {
                return sb.append(num);
            }

        }else if(number.compareTo(WAN) == -1){
            // Every value below 10000, negatives included, is shown unchanged with no unit.
            wy=number.toString();
            unit = "";
        }else if(((number.compareTo(WAN) == 0) && (number.compareTo(WAN) == 1)) || (number.compareTo(YI) == -1)){
            // Reached only for 10000 up to but not including 100000000, because smaller values
            // took the branch above. Dividing by 10000 ends exactly: 12345 gives 1.2345 and 10000
            // gives 1.
            wy=number.divide(WAN).toString();
            unit = "万";
        }else if((number.compareTo(YI)== 0 ) || (number.compareTo(YI) == 1)){
            // For example, 250000000 gives 2.5 and 100000000 gives 1.
            wy=number.divide(YI).toString();
            unit = "亿";
        }

        if(!"".equals(wy)){
            // The digit after the point is cut, not rounded, so 12999 gives 1.2999 and shows as
            // 1.2万.
            int dot = wy.indexOf(".");
            if(dot==-1){
                sb.append(wy);
                sb.append(unit);
            }else {
                // A zero first decimal drops the fraction: 100500 gives 10.05 and shows as 10万,
                // while 105000 gives 10.5 and shows as 10.5万.
                if(!wy.substring(dot+1,dot+1+1).equals("0")){//如果小数点后为0， 不显示，否则截取显示一位。
                    sb.append(wy.substring(0,dot+1+1));
                    sb.append(unit);
                }else {
                    sb.append(wy.substring(0,dot));
                    sb.append(unit);
                }
            }
        }

        if(sb.length()==0){
            sb.append("0");
        }
        return sb;

    }

    /**
     * Same steps as the int version; the wider range reaches further into the 亿 branch, so
     * 2500000000 gives 25亿.
     */
    public static StringBuffer formatNum (long num, Boolean cap) {
        StringBuffer sb = new StringBuffer();
        BigDecimal WAN = new BigDecimal("10000");//万的基准
        BigDecimal YI  = new BigDecimal("100000000");//亿的基准
        BigDecimal max  = new BigDecimal("100");//默认最大为99
        BigDecimal number = new BigDecimal(num);
        String wy = "";//显示的带小数点的数字
        String unit = "";//添加单位
        if (cap) {//是否最大显示为99.
            if(number.compareTo(max) == 0 || number.compareTo(max) == 1){
                return sb.append("99+");
            }else {
                return sb.append(num);
            }

        }else if(number.compareTo(WAN) == -1){
            wy=number.toString();
            unit = "";
        }else if(((number.compareTo(WAN) == 0) && (number.compareTo(WAN) == 1)) || (number.compareTo(YI) == -1)){
            // Same window as the int version, 10000 up to below 100000000.
            wy=number.divide(WAN).toString();
            unit = "万";
        }else if((number.compareTo(YI)== 0 ) || (number.compareTo(YI) == 1)){
            wy=number.divide(YI).toString();
            unit = "亿";
        }

        if(!"".equals(wy)){
            int dot = wy.indexOf(".");
            if(dot==-1){
                sb.append(wy);
                sb.append(unit);
            }else {
                if(!wy.substring(dot+1,dot+1+1).equals("0")){//如果小数点后为0， 不显示，否则截取显示一位。
                    sb.append(wy.substring(0,dot+1+1));
                    sb.append(unit);
                }else {
                    sb.append(wy.substring(0,dot));
                    sb.append(unit);
                }
            }
        }

        if(sb.length()==0){
            sb.append("0");
        }
        return sb;

    }

}
