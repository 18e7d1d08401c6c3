package ad.util;

import java.math.BigDecimal;

/**
 * 在指定位置强转小数点位数
 */
public class DecimalFormatter {

	public static String formatScale(String str, int scale) {
		if (scale < 0) scale = 0;
		// Rounding mode 4 is ROUND_HALF_UP, so "2.345" at scale 2 gives "2.35".
		return new BigDecimal(str).setScale(scale, 4).toString();
	}

}
