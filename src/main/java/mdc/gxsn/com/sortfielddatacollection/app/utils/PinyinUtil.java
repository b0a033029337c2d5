/*
 * Converts Chinese text with pinyin4j, either into full lowercase toneless syllables or into
 * initial letters. Each method builds its own output format and walks the input one char at a
 * time, keeping other characters. "#" is returned when nothing usable remains.
 */
package mdc.gxsn.com.sortfielddatacollection.app.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {
    private static final String DEFAULT_PINYIN_OR_FIRST_PINYIN = "#";

    /**
     * 根据中文获取的拼音
     *
     * @param chinese 中文
     * @return 拼音，为空或出错时返回 #
     */
    public static String getPingYin(String chinese) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        chinese = chinese.trim();
        char[] srcCharArray = chinese.toCharArray();
        StringBuilder allPinyinStringBuilder = new StringBuilder();
        try {
            for (char srcChar : srcCharArray) {
                // Only chars in U+4E00 to U+9FA5 are converted, each to its first reading in
                // lowercase without tones and with ü written as v. Other chars are copied
                // unchanged, so "中a" becomes "zhonga".
                String srouceStr = Character.toString(srcChar);
                // 是否是汉字
                if (srouceStr.matches("[\\u4E00-\\u9FA5]+")) {
                    //取第一个读音
                    String[] toHanyuPinyinStringArray = PinyinHelper.toHanyuPinyinStringArray(srcChar, format);
                    allPinyinStringBuilder.append(toHanyuPinyinStringArray[0]);
                } else {
                    //不是汉字
                    allPinyinStringBuilder.append(Character.toString(srcChar));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception throws away the partial output.
            return DEFAULT_PINYIN_OR_FIRST_PINYIN;
        }
        chinese = allPinyinStringBuilder.toString();
        chinese = chinese.trim();
        return chinese.equals("") ? DEFAULT_PINYIN_OR_FIRST_PINYIN : chinese;
    }

    /**
     * 汉字转换为汉语拼音首字母，英文字符不变
     *
     * @param chines 汉字
     * @return 拼音
     */
    public static String getFirstSpell(String chines) {
        StringBuilder pinyinName = new StringBuilder();
        char[] nameChar = chines.toCharArray();
        //输出拼音全部小写
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        //不带声调
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char aNameChar : nameChar) {
            // Chars above 128 add the first letter of their first reading. Those without a reading
            // return null and are dropped, while ASCII chars are copied as they are.
            if (aNameChar > 128) {
                try {
                    String[] arr = PinyinHelper.toHanyuPinyinStringArray(aNameChar, defaultFormat);
                    if (arr != null && arr.length > 0) {
                        pinyinName.append(arr[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pinyinName.append(aNameChar);
            }
        }
        //去除特殊字符
        String pinYin = pinyinName.toString().replaceAll("\\W", "").trim();
        // Spaces and punctuation were already removed by the \W pattern, so "北京 A1" gives "bjA1".
        // An input left with nothing gives "#".
        return pinYin.equals("") ? DEFAULT_PINYIN_OR_FIRST_PINYIN : pinYin;
    }


}
