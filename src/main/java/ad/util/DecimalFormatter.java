package ad.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 在指定位置强转小数点位数
 */
public class DecimalFormatter {

	public static String formatScale(String str, int scale) {
		if (scale < 0) scale = 0;
		// Half up, so "2.345" at scale 2 gives "2.35".
		return new BigDecimal(str).setScale(scale, RoundingMode.HALF_UP).toString();
	}

}
