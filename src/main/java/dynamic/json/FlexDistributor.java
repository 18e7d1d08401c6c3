package dynamic.json;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares a container's free space among flex items. Items marked flexible keep their size; the
 * others split what the flexible ones leave, in proportion to their base sizes.
 */
public class FlexDistributor {
    /**
     * Returns copies in the same order; without free space or flex items the sizes stay.
     */
    public static List<FlexMeasurer.FlexItem> distribute(float containerSize, List<FlexMeasurer.FlexItem> items) {
        float fixed = 0;
        float weights = 0;
        List<FlexMeasurer.FlexItem> result = new ArrayList<>();
        for (FlexMeasurer.FlexItem item : items) {
            if (item.flexible) {
                fixed += item.baseSize;
            } else {
                weights += item.baseSize;
            }
            result.add((FlexMeasurer.FlexItem) item.clone());
        }
        float free = containerSize - fixed;
        if (free <= 0 || weights <= 0) {
            return result;
        }
        for (FlexMeasurer.FlexItem item : result) {
            if (!item.flexible) {
                item.baseSize = free * item.baseSize / weights;
            }
        }
        return result;
    }
}
