package selromex.water.constant;

/**
 * 水利业务常量
 * 
 * 代码规则：行政区划代码为9位，流域机构(2级)代码为"1位数字 + 8位水资源分区代码"(WaterUtil中的^[0-9][A-Z][0-9]{7})，
 * 水资源分区代码为8位定长：1位一级区字母 + 7位数字，下级区逐段编号、未用的段补0，
 * 如一级区A0000000、二级区A0100000；流域机构1A0000000管辖的水资源分区即A0000000。
 */
public class WaterConstant {
	/** 从流域机构代码中截取水资源分区代码的起始位置(含) */
	public static final int WATER_ADDV_WRR_START = 1;
	/** 从流域机构代码中截取水资源分区代码的结束位置(不含) */
	public static final int WATER_ADDV_WRR_END = 9;
}
