/*
 * Validates form input against rule names such as int, length, date, file and pattern. Each rule
 * check is a static method that takes the rule type and the raw value as strings and returns
 * whether the value passes. A static block fills three shared maps once: each rule name maps to a
 * message template, and some rule names also map to a regex. The bound checks first test with
 * isNumber that the value parses for int or double rules, then compare it against limits that are
 * also given as text. GetErrorText returns the message template for a rule name.
 */
package selromex.frames.web.action.support;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validator {
    /**
     * Holds a message per rule name, where %s marks a slot for a limit, date format or file-type
     * list. The map is shared by all callers and mutable, so any change affects every later
     * lookup.
     */
    protected static Map<String, String> validateMap = new HashMap<String, String>();
    /**
     * Holds a regex per rule name, and every key here is also a key of validateMap, so one name
     * gives both a test and its message.
     */
    protected static Map<String, String> regxMap = new HashMap<String, String>();
    /**
     * Neither form allows a minus sign, so "-2" matches neither. The double form needs digits
     * after a dot, so "1." does not match.
     */
    protected static Map<String, String> numberRegxMap = new HashMap<String, String>();
    static {
        validateMap.put("required", "不能为空.");
        validateMap.put("digit","请输入数字.");
        validateMap.put("letter", "请输入英文字母.");
        validateMap.put("letter-number","请输入英文字母或是数字,其它字符是不允许的.");
        validateMap.put("email", "请输入有效的邮件地址,如 username@example.com.");
        validateMap.put("url", "请输入有效的URL地址.");
        validateMap.put("currency-dollar","Please enter a valid $ amount. For example $100.00.");
        validateMap.put("one-required","在上面选项至少选择一个.");
        validateMap.put("pattern", "输入的值不匹配.");
        validateMap.put("ip", "请输入正确的IP地址.");
        validateMap.put("length-min", "最小长度为%s.");
        validateMap.put("length-max", "最大长度为%s.");
        validateMap.put("length-range", "输入值的长度应该在 %s 至 %s 之间.");
        validateMap.put("length-equal", "输入值的长度应该为%s.");
        validateMap.put("int", "请输入正确的整数.");
        validateMap.put("int-min", "输入值最小值为 %s 的整数.");
        validateMap.put("int-max", "输入值最大值为 %s 的整数.");
        validateMap.put("int-range", "输入值应该为 %s 至 %s 的整数.");
        validateMap.put("int-equal", "输入值应该为 %s 的整数.");
        validateMap.put("double", "请输入有效的数值.");
        validateMap.put("double-min", "输入值最小值为 %s.");
        validateMap.put("double-max", "输入值最大值为 %s.");
        validateMap.put("double-range", "输入值应该为 %s 至 %s 的数值.");
        validateMap.put("double-equal", "输入值应该为 %s 的数值.");
        validateMap.put("field-equals", "两次输入不一致,请重新输入.");
        validateMap.put("field-min", "请输入小于前面的值.");
        validateMap.put("field-max", "请输入大于前面的值.");
        validateMap.put("date", "请输入有效的日期,格式为 %s.");
        validateMap.put("one-selection", "请选择.");
        validateMap.put("file", "文件类型应该为[%s]其中之一.");
        validateMap.put("id-number", "请输入合法的身份证号码.");
        validateMap.put("chinese", "请输入中文.");
        validateMap.put("phone", "请输入正确的电话号码,如:010-29392929.");
        validateMap.put("mobile-phone", "请输入正确的手机号码.");
        validateMap.put("zip", "请输入有效的邮政编码.");
        validateMap.put("qq", "请输入有效的QQ号码.");
        validateMap.put("unique", "该值已经存在,请输入其它值.");

        regxMap.put("ip", "^(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$");//正则表达式
        regxMap.put("digit", "^[\\d]+");
        regxMap.put("letter", "^[a-zA-Z]+$");
        regxMap.put("letter-number", "^[a-zA-Z0-9]+$");
        regxMap.put("email", "\\w{1,}[@][\\w\\-]{1,}([.]([\\w\\-]{1,})){1,3}$");
        regxMap.put("url", "(?i)^(http|https|ftp):\\/\\/(([A-Z0-9][A-Z0-9_-]*)(\\.[A-Z0-9][A-Z0-9_-]*)+)(:(\\d+))?(\\/.*)?");
        regxMap.put("chinese", "^[\u4E00-\u9FA5]+$");
        regxMap.put("phone", "^((0[1-9]{3})?(0[12][0-9])?[-])?\\d{6,8}$");
        regxMap.put("mobile-phone", "^0?[1][358][0-9]{9}$");
        // Matches either 17 digits followed by a digit or lowercase x, or exactly 15 digits. An
        // uppercase X fails.
        regxMap.put("id-number", "^\\d{17}(\\d|x)$|^\\d{15}$");
        regxMap.put("zip", "^[1-9]\\d{5}$");
        regxMap.put("qq", "^[1-9]\\d{4,8}$");

        numberRegxMap.put("int", "^\\+?[0-9][0-9]*$");//正整数
        numberRegxMap.put("double", "^[+]?\\d+(\\.\\d+)?$");//float
    }

    /**
     * 正则表达式验证
     * @param value 输入值
     * @param expr 表达式
     */
    public static boolean validateRegx(String value,String expr){
        // The pattern is compiled on every call. Because matches() must cover the whole value,
        // "^[\\d]+" from regxMap still rejects "12a".
        Pattern pattern = Pattern.compile(expr);
        Matcher matcher = pattern.matcher(value);
        if(!matcher.matches()) return false;
        return true;
    }
    /**
     * 输入值能否转换为int/double规则的数值，其它规则不转换
     */
    private static boolean isNumber(String type,String value){
        // Only int and double values are parsed, and any other type returns true, so length values
        // always pass here. Integer.parseInt rejects values beyond 32 bits, so "3000000000" fails
        // as an int but passes as a double.
        try {
            if(type.equalsIgnoreCase("int")) Integer.parseInt(value);
            if(type.equalsIgnoreCase("double")) Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    /**
     * 数值验证
     * @param type 数值类型
     * @param value 输入值
     * @param min 最小值
     * @param max 最大值
     */
    public static boolean validateMinMax(String type,String value,String min,String max){
        // A bad value returns false, but a non-numeric min or max throws NumberFormatException
        // from the parse calls below.
        if(!isNumber(type, value)) return false;
        // Both bounds are inclusive. For length, min and max are character counts, so "abc" with 2
        // and 5 has length 3 and passes.
        if(type.equalsIgnoreCase("length")){
            int length=value.length();
            if(length >=Integer.parseInt(min)&& length <=Integer.parseInt(max) ){
                return true;
            }
            return false;
        }
        if(type.equalsIgnoreCase("int")){
            Integer _value=Integer.parseInt(value);
            int _min=Integer.parseInt(min);
            int _max=Integer.parseInt(max);
            // For example, "15" with min "10" and max "20": 15 compared with 10 is not below it,
            // and compared with 20 is not above it, so the result is true.
            if(_value.compareTo(_min)>=0 && _value.compareTo(_max)<=0){
                return true;
            }
            return false;
        }
        if(type.equalsIgnoreCase("double")){
            Double _value=Double.parseDouble(value);
            Double _min=Double.parseDouble(min);
            Double _max=Double.parseDouble(max);
            // Double.compareTo ranks NaN above every number, so "NaN" passes a minimum check but
            // fails any maximum.
            if(_value.compareTo(_min)>=0 && _value.compareTo(_max)<=0){
                return true;
            }
            return false;
        }
        // A type other than length, int or double skips every check and passes.
        return true;
    }
    /**
     * 最小值验证
     */
    public static boolean validateMin(String type,String value,String min){
        // Uses the same inclusive comparisons as validateMinMax, with only a lower bound.
        if(!isNumber(type, value)) return false;
        if(type.equalsIgnoreCase("length")){
            if(value.length() >=Integer.parseInt(min)){
                return true;
            }
            return false;
        }
        if(type.equalsIgnoreCase("int")){
            Integer _value=Integer.parseInt(value);
            int _min=Integer.parseInt(min);
            if(_value.compareTo(_min)>=0 ){
                return true;
            }
            return false;
        }
        if(type.equalsIgnoreCase("double")){
            Double _value=Double.parseDouble(value);
            Double _min=Double.parseDouble(min);
            if(_value.compareTo(_min)>=0){
                return true;
            }
            return false;
        }
        return true;
    }
    /**
     * 最大值验证
     */
    public static boolean validateMax(String type,String value,String max){
        // Uses the same inclusive comparisons as validateMinMax, with only an upper bound.
        if(!isNumber(type, value)) return false;
        if(type.equalsIgnoreCase("length")){
            if(value.length() <=Integer.parseInt(max)){
                return true;
            }
            return false;
        }
        if(type.equalsIgnoreCase("int")){
            Integer _value=Integer.parseInt(value);
            int _max=Integer.parseInt(max);
            if(_value.compareTo(_max)<=0 ){
                return true;
            }
            return false;
        }
        if(type.equalsIgnoreCase("double")){
            Double _value=Double.parseDouble(value);
            Double _max=Double.parseDouble(max);
            if(_value.compareTo(_max)<=0 ){
                return true;
            }
            return false;
        }
        return true;
    }
    /**
     * 日期/文件/正则表达式
     */
    public static boolean validateExpression(String type,String value,String expr){
        if(type.equalsIgnoreCase("date")){
            // When expr is null, the format yyyy-MM-dd is used. expr must contain yyyy, MM and dd,
            // because their indexes are used below as offsets into value.
            if(expr ==null ) expr="yyyy-MM-dd";
            // Each token becomes digits of the same width, so positions in expr line up with
            // positions in value. For example, yyyy-MM-dd becomes ^\d{4}-\d{2}-\d{2}$. Other
            // characters of expr go into the regex as written.
            String regx="^"+expr.replace("yyyy", "\\d{4}").replace("MM", "\\d{2}").replace("dd", "\\d{2}")+"$";//日期正则式
            if(!validateRegx(value, regx)) return false;
            int year=Integer.parseInt(value.substring(expr.indexOf("yyyy"), expr.indexOf("yyyy")+4));//年
            int month=Integer.parseInt(value.substring(expr.indexOf("MM"), expr.indexOf("MM")+2));//月
            int day=Integer.parseInt(value.substring(expr.indexOf("dd"), expr.indexOf("dd")+2));//日
            // SimpleDateFormat is lenient by default and rolls an out-of-range day into the next
            // month. Comparing the parsed fields with the digits read above catches this: month 02
            // with day 30 parses into March, the month no longer matches, and the result is false.
            SimpleDateFormat sf=new SimpleDateFormat(expr);
            try {
                Date date=sf.parse(value);
                Calendar cal=Calendar.getInstance();
                cal.setTime(date);
                if(cal.get(Calendar.YEAR)==year && (cal.get(Calendar.MONTH)+1)==month  && cal.get(Calendar.DAY_OF_MONTH)==day){
                    return true;
                }
                return false;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if(type.equalsIgnoreCase("file")){
            // The text after the last dot is taken as the extension, or the whole value when it
            // has no dot. The extension passes when it appears anywhere in expr, so the list may
            // use any separator. For example, "report.pdf" passes with expr "pdf,doc".
            String s[]=value.split("\\.");
            String extension=s[s.length-1];
            if(expr.indexOf(extension) ==-1  ) return false;
        }
        // The custom regex in expr must match the whole value.
        if(type.equalsIgnoreCase("pattern")){
            return validateRegx(value, expr);
        }
        return true;
    }

    /**
     * Returns the template unchanged with its %s slots, or null for a name that validateMap lacks.
     */
    public static String GetErrorText(String type ){
        return validateMap.get(type);
    }
}
