/*
 * Static validation helpers that each return an error message text, or null when the value passes.
 * validatorUnique counts rows holding the same field value, leaving out the record named by pk and
 * optionally matching further request parameters; validatorHelper dispatches on the rule type to
 * the regex, required, min/max and expression checks of Validator; validateFieldEquals compares a
 * value with another submitted field.
 */
package selromex.frames.web.action.support;

import java.util.Arrays;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;
import org.springframework.util.Assert;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.service.GenericService;
import selromex.frames.base.tablexml.model.Validate;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.util.entity.EntitySupport;

public class ValidateSupport extends Validator{
	
	/**
	 * 验证数据是否唯一，数据过多的时候很不适用
	 * @param fieldName
	 * @param pk
	 * @param value
	 */
	public static String validatorUnique(GenericService baseManager,String fieldName,String value,String pk){
		// Same check with no extra union fields.
		return ValidateSupport.validatorUnique(baseManager, fieldName,value, pk, "");
	}
	
	@SuppressWarnings("unused")
	public static String validatorUnique(GenericService baseManager,String fieldName,String value,String pk,String unionFields){
		Condition cond;
		// Without pk (a new record) every row counts; with pk, getNotPkToCond leaves out the
		// record being edited so it cannot clash with itself.
		if(pk==null || pk.equals("")){
			cond = new Condition();
		}else{
			cond = EntitySupport.getNotPkToCond(pk);
		}
		cond.addCriterion(fieldName, "=", value);
		// unionFields is a comma-separated list of request parameter names; e.g. "a,b" adds a =
		// request value of a and b = request value of b, so uniqueness holds only within that
		// combination.
		if(unionFields!=null && !unionFields.equals("")){
			HttpServletRequest request = ServletActionContext.getRequest(); 
			for(String f : unionFields.split(",")){
				String v = request.getParameter(f);
				cond.addEqual(f, v);
			}
		}
		@SuppressWarnings("unchecked")
		int cnt = 0;
		try {
			cnt = baseManager.count(cond);
		} catch (BusinessException e) {
			// A BusinessException becomes an unchecked RuntimeException, so a failed count
			// surfaces as an error rather than a pass.
			throw new RuntimeException("在进行唯一值验证时，从数据库查询已有数据条数出错",e);
		}
		if(cnt>0){//已有相同值的记录
			return GetErrorText("unique");
		}
		return null;
	} 
	
	/**
	 * 验证其他字段的规则
	 */
	public static String validatorHelper(String value,Validate validator){
		Assert.notNull(validator, "校验规则描述对象不能为空！");
		String type = validator.getType();
		// Regex types are checked only for non-blank values; blank values drop to the required
		// branch.
		if (regxMap.containsKey(type) && value != null && !"".equals(value.trim())) {
			// 正则表达式校验方式
			boolean result = ValidateSupport.validateRegx(value, regxMap.get(type));
			if(result && ValidateSupport.validateAppend(type)){
				return null;
			}else{
				return ValidateSupport.validateMap.get(type);
			}
		} else {
			// A blank value fails only for "required"; every other type passes on blank, so
			// optional fields may stay empty.
			if (value == null || "".equals(value.trim())) {
				// 必填验证
				if(type.equalsIgnoreCase("required")){
					return ValidateSupport.validateMap.get(type);
				}else{
					return null;
				}
			}else{
				String[] validateMinMaxType = { "int", "double", "length" };
				int index = Arrays.asList(validateMinMaxType).indexOf(type);
				if (index != -1) {
					String min = null;
					if (validator.getMin() != null) {
						min = validator.getMin().toString();
					}
					String max = null;
					if (validator.getMax() != null) {
						max = validator.getMax().toString();
					}
					// With neither bound the value only has to match the number pattern of its
					// type; otherwise the min, max or both checks apply, each with its own message
					// key.
					if (min == null && max == null) {
						// 不需要min、max参数的校验方式
						if (!ValidateSupport.validateRegx(value, numberRegxMap.get(type))) {
							return ValidateSupport.validateMap.get(type);
						}
					} else {
						if (min == null) {
							if (!ValidateSupport.validateMax(type, value,max)) {
								return String.format(ValidateSupport.validateMap.get(type+"-max"),max);
							}
						} else {
							if (max == null) {
								if (!ValidateSupport.validateMin(type, value,min)) {
									return String.format(ValidateSupport.validateMap.get(type+"-min"),min);
								}
							} else {
								if (!ValidateSupport.validateMinMax(type, value,min, max)) {
									// E.g. "length" with min 6 and max 6 uses the "length-equal"
									// message filled with 6; min 2 and max 10 uses "length-range"
									// filled with 2 and 10.
									if(max.equals(min)){
										return String.format(ValidateSupport.validateMap.get(type+"-equal"), min);
									}else{
										return String.format(ValidateSupport.validateMap.get(type+"-range"),min,max);
									}
								}
							}
						}
					}
					return null;
				} else {
					String[] validateExpressionType = { "date", "file", "pattern" };
					// 需要正则匹配字符串的验证方式
					index = Arrays.asList(validateExpressionType).indexOf(type);
					if (index != -1) {
						String expr = validator.getExpression();
						
						// date, file and pattern check the value against the rule's expression and
						// put that expression into the message; any other type passes here.
						if (!ValidateSupport.validateExpression(type, value, expr)) {
							return String.format(ValidateSupport.validateMap.get(type), expr);
						}
					} else {
						// 不需要表达式的验证方式
					}
					return null;
				}
			}
		}
	}

	
	public static String validateFieldEquals(String value,Validate validator,Map<String,String[]> valueMap){
		String value2 = null;
		// The expression names the other request field, and only its first value is compared;
		// value must not be null, and a missing other field fails.
		String[] values = valueMap.get(validator.getExpression());
		if(values!=null && values.length>0){
			value2 = values[0];
		}
		if(!value.equals(value2)){
			return ValidateSupport.validateMap.get(validator.getType());
		}
		return null;
	}
	
	public static boolean validateAppend(String type) {
		return true;
	}

	
	
}
