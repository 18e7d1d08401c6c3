/*
 * Computes the width and height of a tree of InteractionEvent components, where each component
 * holds lines of children, using a flex-style layout: horizontal first, then vertical.
 * computeItemSize measures a container's lines through measureLine. measureLine calls
 * layoutFlexChildren, which splits the line width among children with FlexDistributor and then
 * gives flex-height children the row height. When lines overflow, resolveLineSizes splits the
 * container height among them. Text leaves go from measureLeafItem through measureContainer and
 * getCachedTextItemSize to AdHelper. The item and line caches are keyed only by component keys, so
 * any remeasure at new bounds must first call invalidateItem or invalidateLine.
 */
package dynamic.json;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.model.InteractionEvent;
import ad.model.StyleSpec;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹性空间计算流程
 * 弹性空间计算先检测水平方向，再检测垂直方向
 */
public class FlexMeasurer {

    /**
     * Mutable size pair returned by every measuring method. The caches store these same instances,
     * so changing a returned size also changes the cached entry.
     */
    public static class UnitSize {

        public float width, height;

        public UnitSize() {
        }

        public UnitSize(float width, float height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            return "UnitSize{" + "width=" + width + ", height=" + height + '}';
        }
    }

    public static class TextStyle {

        public float fontSize, maxWidth;
        public int letterSpacing, fontWeight;
        public double lineHeight;

        /**
         * Puts the five text metrics under fixed keys for AdHelper.measureText. A JSONException is
         * only printed, so the returned object may lack some keys.
         */
        public static JSONObject toJson(TextStyle style) {

            JSONObject jsonObject = new JSONObject();

            try {

                jsonObject.put("fontSize", style.fontSize);
                jsonObject.put("letterSpacing", style.letterSpacing);
                jsonObject.put("lineHeight", style.lineHeight);
                jsonObject.put("maxWidth", style.maxWidth);
                jsonObject.put("fontWeight", style.fontWeight);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }
    }

    public static class FlexItem implements Cloneable {

        /**
         * 基础尺寸
         */
        public float baseSize;
        /**
         * 实际占用宽度
         */
        public float flexSize;
        /**
         * 是否主动参与宽度调整
         */
        public boolean flexible;

        /**
         * Makes a shallow field copy through Object.clone. The class implements Cloneable, so the
         * catch branch is not reached and null is not returned in practice.
         */
        @Override
        public Object clone() {

            FlexItem flexScheme = null;

            try {
                flexScheme = (FlexItem) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            return flexScheme;
        }
    }

    /**
     * 尺寸缓存，避免重复测量，影响性能
     */
    public Map<String, UnitSize> itemSizeCache = new HashMap<>();
    /**
     * Like the item cache, this map is keyed only by component keys, here joined by buildLineKey,
     * and not by the bounds used. A stored size is reused for any bounds until invalidateLine
     * removes it.
     */
    public Map<String, UnitSize> lineSizeCache = new HashMap<>();
    /**
     * Text measurements keyed by component key plus width and height. Only clearCaches empties
     * this map; invalidateItem and invalidateLine leave it intact.
     */
    public Map<String, UnitSize> layoutSizeCache = new HashMap<>();
    /**
     * 随机数
     */
    public double randomSeed = Math.random();

    /**
     * Stores the size under the bounds-free line key, so a later measureLine at other bounds
     * returns it unchanged.
     */
    public final void cacheLineSize(List<InteractionEvent> line, UnitSize unitSize) {

        String lineKey = buildLineKey(line);
        lineSizeCache.put(lineKey, unitSize);
    }

    /**
     * Returns null when the component was never measured or has since been invalidated.
     */
    public UnitSize getItemSize(InteractionEvent item) {

        String cacheKey = buildItemKey(item);
        return itemSizeCache.get(cacheKey);
    }

    /**
     * 叶子组件测量
     */
    public UnitSize measureLeafItem(InteractionEvent component, float containerWidth, float containerHeight) {

        // A component with an empty name and no font family measures as 0x0 before any size mode
        // is read.
        if (TextUtils.isEmpty(component.getComponent().getName())
                && component.getComponent().getStyle().getFontFamily() == null
        ) {
            return new UnitSize(0, 0);
        }

        // Components of type "creative-playable-bait" always measure as 0x0.
        if (TextUtils.equals(component.getComponent().getType(), "creative-playable-bait")) {
            return new UnitSize(0, 0);
        }

        float finalHeight, finalWidth, requiredWidth = component.getDeclaredWidth(), requiredHeight = component.getDeclaredHeight();
        StyleSpec style = component.getComponent().getStyle();
        String widthMode = style.getWidthMode(), heightMode = style.getHeightMode();
        // Here paddingHeight holds the horizontal padding and paddingWidth the vertical padding,
        // and the formulas below use them with these meanings.
        float paddingHeight = component.getHorizontalPadding(), paddingWidth = component.getVerticalPadding();
        float marginWidth = component.getHorizontalMargin(), marginHeight = component.getVerticalMargin();

        // 设置item宽度大小
        if (TextUtils.equals(widthMode, "fixed")) {

            finalWidth = Math.min(requiredWidth, containerWidth);

            if (TextUtils.equals(heightMode, "auto")) {

                // The text is measured in the space left after margins, and the margins are added
                // back to the measured height.
                UnitSize contentSize = measureContainer(component, finalWidth - marginWidth, containerHeight - marginHeight);
                finalHeight = contentSize.height + marginHeight;
            } else {
                finalHeight = requiredHeight;
            }
        } else if (TextUtils.equals(widthMode, "auto")) {

            // The content width sets the item width. For example, a 300 container with a 20 margin
            // and text measuring 150 wide gives 170.
            UnitSize contentSize = measureContainer(component, containerWidth - marginWidth, containerHeight - marginHeight);
            finalWidth = contentSize.width + marginWidth;

            if (TextUtils.equals(heightMode, "auto")) {
                finalHeight = contentSize.height + marginHeight;
            } else {

                finalHeight = requiredHeight;
            }
        } else if (TextUtils.equals(widthMode, "flex")) {

            // Flex width takes the whole container width whatever the content measures.
            finalWidth = containerWidth;

            if (TextUtils.equals(heightMode, "auto")) {

                UnitSize contentSize = measureContainer(component, containerWidth - marginWidth, containerHeight - marginHeight);
                finalHeight = contentSize.height + marginHeight;
            } else {
                finalHeight = requiredHeight;
            }
        } else {
            // Any other width mode keeps the declared width and height unchanged.
            finalWidth = requiredWidth;
            finalHeight = requiredHeight;
        }

        //设置item高度大小，其他模式沿用上面得到的高度
        if (TextUtils.equals(heightMode, "scale")) {

            // The declared height acts as a width-to-height ratio. Width 200, horizontal padding
            // 20, vertical padding 10 and ratio 2 give round(180/2)+10 = 100. With a container
            // height of 80, the height clamps to 80 and the width becomes round(70*2)+20 = 160.
            finalHeight = Math.round((finalWidth - paddingHeight) / requiredHeight) + paddingWidth;

            if (finalHeight > containerHeight) {
                finalHeight = containerHeight;
                finalWidth = Math.round((finalHeight - paddingWidth) * requiredHeight) + paddingHeight;
            }
        } else if (TextUtils.equals(heightMode, "fixed")) {
            // Fixed height adds the vertical padding to the declared height, then clamps it to the
            // container.
            finalHeight = Math.min(requiredHeight + paddingWidth, containerHeight);
        } else if (TextUtils.equals(heightMode, "flex")) {
            finalHeight = containerHeight;
        }

        UnitSize r = new UnitSize();
        r.width = finalWidth;
        r.height = finalHeight;

        return r;
    }

    public final UnitSize measureText(String text, TextStyle textStyle, boolean bold, boolean italic, int maxLines, InteractionEvent component) {

        JSONObject style = TextStyle.toJson(textStyle);

        // From the component, only its type reaches the measurer; the style travels as a JSON
        // string.
        return AdHelper.measureText(text, component.getComponent().getType(), style.toString(), bold, italic, maxLines);
    }

    /**
     * sizeCache用于在复杂嵌套场景中提升性能
     * 在Flex计算中属于内部优化
     */
    public UnitSize getLineSize(List<InteractionEvent> line) {

        String cacheKey = buildLineKey(line);
        return lineSizeCache.get(cacheKey);
    }

    public final void cacheItemSize(InteractionEvent component, UnitSize unitSize) {

        String cacheKey = buildItemKey(component);
        itemSizeCache.put(cacheKey, unitSize);
    }

    /**
     * Empties all three caches. It is the only method that clears layoutSizeCache.
     */
    public void clearCaches() {

        layoutSizeCache.clear();
        itemSizeCache.clear();
        lineSizeCache.clear();
    }

    /**
     * 所有行分配
     */
    public final void resolveLineSizes(List<List<InteractionEvent>> lines, float containerWidth, float containerHeight) {

        // A null or empty list of lines changes nothing.
        if (lines != null && lines.size() > 0) {

            // 1. 检查是否有任何行包含flex孩子
            boolean hasAnyFlexLines = false;
            for (List<InteractionEvent> line : lines) {
                if (containsFlexChild(line, false)) {
                    hasAnyFlexLines = true;
                }
            }
            // 2. 构建FlexItem列表
            List<FlexItem> items = new ArrayList<>();
            for (List<InteractionEvent> line : lines) {
                FlexItem item = new FlexItem();
                // Flex lines are detected per line: a line counts if any item has flex height or
                // if hasFlexChildren holds for any item.
                boolean hasFlex = containsFlexChild(line, !hasAnyFlexLines);
                // 测量行
                UnitSize line_unitSize = measureLine(line, containerWidth, containerHeight);

                // A flex line enters the distributor with base size 1 and as non-flexible. Any
                // other line keeps its measured height and is flexible.
                item.baseSize = hasFlex ? 1 : line_unitSize.height;
                item.flexible = !hasFlex;

                items.add(item);
            }

            // 调用 FlexDistributor
            List<FlexItem> distributed = FlexDistributor.distribute(containerHeight, items);

            for (int i = 0; i < lines.size(); i++) {

                FlexItem origin = items.get(i);
                FlexItem update = distributed.get(i);

                // Only lines whose size changed are remeasured. invalidateLine must run first;
                // otherwise measureLine would return the cached size from the full-bounds pass
                // instead of using the new height.
                if (origin.baseSize != update.baseSize) {
                    // 失效并重新测量该行，使用新分配的高度
                    List<InteractionEvent> line = lines.get(i);
                    invalidateLine(line);
                    measureLine(line, containerWidth, update.baseSize);
                }
            }
        }
    }

    /**
     * items and line are walked by the same index, so items needs at least line.size() entries.
     * Non-flexible items are neither counted nor shrunk.
     */
    public final void shrinkFlexItems(List<FlexItem> items, float containerSize, List<InteractionEvent> line) {

        float totalFlex = 0;
        for (FlexItem item : items) {
            if (item.flexible) {
                totalFlex += item.baseSize;
            }
        }
        // When the flexible base sizes fit the container, no item changes.
        if (totalFlex > containerSize) {

            int shrinkableItems = 0;
            for (int i = 0; i < line.size(); i++) {

                FlexItem item = items.get(i);
                if (item.flexible && line.get(i).isShrinkable()) {
                    shrinkableItems += 1;
                }
            }

            if (shrinkableItems > 0) {

                // The excess is split equally and rounded up to three decimals, so the total
                // reduction is never less than the excess. For a total of 310, a container of 300
                // and three shrinkable items, 10/3 becomes 3.334 each, removing 10.002.
                float shrinkAmount = (float) (Math.ceil(((totalFlex - containerSize) / shrinkableItems) * 1000) / 1000);
                for (int i = 0; i < line.size(); i++) {

                    FlexItem item = items.get(i);
                    if (item.flexible && line.get(i).isShrinkable()) {
                        item.baseSize -= shrinkAmount;
                    }
                }
            }
        }
    }

    /**
     * 适配flex组件下弹性组件的嵌套
     * 只要有flex高度的元素或含弹性子元素的元素即返回true
     */
    public final boolean containsFlexChild(List<InteractionEvent> line, boolean shouldExpand) {

        // The first pass checks the items' own height modes. The second pass looks one level down
        // through hasFlexChildren, which can recurse back into this method.
        boolean hasHeightChild = false;

        for (InteractionEvent item : line) {

            StyleSpec style = item.getComponent().getStyle();
            String heightMode = style.getHeightMode();

            if (TextUtils.equals(heightMode, "flex")
                    || (shouldExpand && TextUtils.equals(heightMode, "flex"))
            ) {
                hasHeightChild = true;
                break;
            }
        }

        if (hasHeightChild) {
            return true;
        }

        boolean isPreviousChild = false;
        for (InteractionEvent item : line) {

            if (hasFlexChildren(item)) {

                isPreviousChild = true;
                break;
            }
        }

        return isPreviousChild;
    }

    public UnitSize measureContainer(InteractionEvent container, float containerWidth, float containerHeight) {

        UnitSize unitSize = new UnitSize();
        StyleSpec style = container.getComponent().getStyle();

        // Without a style the container measures as 0x0.
        if (style == null) {
            return unitSize;
        }

        // This size comes from the text measurer and is cached per exact bounds.
        UnitSize contentSize = getCachedTextItemSize(container, containerWidth, containerHeight);

        float widthMode = contentSize.width, heightMode = contentSize.height;

        // Despite their names, widthMode and heightMode hold the measured size, which is clamped
        // to the container.
        unitSize.width = Math.min(widthMode, containerWidth);
        unitSize.height = Math.min(heightMode, containerHeight);

        return unitSize;
    }

    /**
     * 测量行(水平方向)
     * 优先使用缓存的行尺寸
     */
    public final UnitSize measureLine(List<InteractionEvent> line, float containerWidth, float containerHeight) {

        UnitSize unitSize = getLineSize(line);
        // A cached 0x0 counts as a miss. A line with no flex-list children, where
        // layoutFlexChildren returns 0x0, is therefore laid out again on every call.
        if (unitSize == null || (unitSize.width == 0 && unitSize.height == 0)) {
            unitSize = layoutFlexChildren(line, containerWidth, containerHeight);
            cacheLineSize(line, unitSize);
        }

        return unitSize;
    }

    /**
     * 是否存在flex宽度的后代组件
     */
    public final boolean hasFlexDescendant(List<InteractionEvent> line) {

        // The first pass is true as soon as any direct item has flex width.
        boolean hasFlexChild = false;

        for (InteractionEvent item : line) {

            String widthMode = item.getComponent().getStyle().getWidthMode();
            if (TextUtils.equals(widthMode, "flex")) {

                hasFlexChild = true;
                break;
            }
        }

        if (hasFlexChild) {
            return true;
        } else {

            // The second pass checks auto-width items recursively. Each such item with child lines
            // overwrites the flag, so the last auto-width item with a non-empty child list decides
            // the result.
            boolean isFlexChild = false;

            for (InteractionEvent item : line) {

                StyleSpec style = item.getComponent().getStyle();
                String widthMode = style.getWidthMode();

                if (TextUtils.equals(widthMode, "auto")) {

                    List<List<InteractionEvent>> childLines = item.getChildren();
                    if (childLines != null) {

                        int curreCount = 0;

                        for (List<InteractionEvent> childLine : childLines) {

                            curreCount += 1;
                            // The flag becomes true only after every child line passes; a failing
                            // child line sets it to false and stops the inner scan.
                            if (!hasFlexDescendant(childLine)) {
                                isFlexChild = false;
                                break;
                            }

                            if (curreCount == childLines.size()) {
                                isFlexChild = true;
                            }
                        }
                    }
                }
            }

            return isFlexChild;
        }
    }

    public final boolean isFlexOrFlexible(InteractionEvent item) {

        // A null item never counts as flex.
        if (item == null) {
            return false;
        }

        StyleSpec style = item.getComponent().getStyle();
        String heightMode = style.getHeightMode();

        if (TextUtils.equals(heightMode, "flex")) {
            return true;
        }

        if (hasFlexChildren(item)) {
            return true;
        }

        return false;
    }

    /**
     * A null component gives null. The cache key ignores width and height, so a cached size is
     * returned whatever bounds are passed.
     */
    public UnitSize getOrMeasureItem(InteractionEvent component, float width, float height) {

        if (component == null) {
            return null;
        }

        UnitSize size = getItemSize(component);

        // A cached 0x0 counts as a miss. computeItemSize returns 0x0 for non-positive bounds, so
        // such items are recomputed on each call.
        if (size == null || (size.width == 0 && size.height == 0)) {
            size = computeItemSize(component, width, height);
            cacheItemSize(component, size);
        }

        return size;
    }

    /**
     * 测量弹性子元素
     * 元素宽度测量
     */
    public final UnitSize layoutFlexChildren(List<InteractionEvent> line, float containerWidth, float containerHeight) {

        buildLineKey(line);

        // 1. 测量固定宽度和flex宽度的子元素
        UnitSize unitSize = new UnitSize();
        List<InteractionEvent> fixChild = new ArrayList<>();
        List<InteractionEvent> flexChild = new ArrayList<>();

        for (InteractionEvent component : line) {

            StyleSpec style = component.getComponent().getStyle();

            // flexMode 1 or 2 sends a child to the fixed list and any other value to the flex
            // list. The two tests are complementary, so each child lands in exactly one list.
            if (style.getFlexMode() == 1 || style.getFlexMode() == 2) {
                fixChild.add(component);
            }

            if (style.getFlexMode() != 1 && style.getFlexMode() != 2) {
                flexChild.add(component);
            }
        }

        // 确保固定子元素的尺寸被计算并缓存
        for (InteractionEvent child : fixChild) {
            // Fixed children are measured only to fill the item cache. Their sizes never enter the
            // width or height this method returns.
            getOrMeasureItem(child, containerWidth, containerHeight);
        }

        // With no flex-list children the result is 0x0, which measureLine treats as uncached.
        if (flexChild.size() <= 0) {
            return unitSize;
        }


        List<Float> baseSizes = new ArrayList<>();
        for (InteractionEvent component : flexChild) {

            // Measuring at the full container bounds gives each child's natural content width.
            UnitSize componentUnitSize = getOrMeasureItem(component, containerWidth, containerHeight);
            float baseSize = componentUnitSize.width;
            baseSizes.add(baseSize);
        }

        List<FlexItem> items = new ArrayList<>();

        for (int i = 0; i < flexChild.size(); i++) {

            InteractionEvent component = flexChild.get(i);

            StyleSpec style = component.getComponent().getStyle();
            String widthMode = style.getWidthMode();
            float requiredWidth = component.getDeclaredWidth();

            boolean hasFlex = TextUtils.equals(widthMode, "flex");
            // An auto-width child counts as flex only if one of its child lines has a flex
            // descendant. An auto-width child with null or no child lines is content-sized.
            if (TextUtils.equals(widthMode, "auto")) {
                List<List<InteractionEvent>> children = component.getChildren();
                if (children != null && children.size() > 0) {

                    for (List<InteractionEvent> list : children) {

                        if (hasFlexDescendant(list)) {
                            hasFlex = true;
                            break;
                        }
                    }
                } else {
                    hasFlex = false;
                }
            }

            FlexItem item = new FlexItem();
            // Flex children start at their declared width, are non-flexible and keep their
            // measured width in flexSize. Content children start at their measured width and are
            // flexible, so only they can be shrunk.
            item.baseSize = hasFlex ? requiredWidth : baseSizes.get(i);
            item.flexible = !hasFlex;
            item.flexSize = hasFlex ? baseSizes.get(i) : 0;

            items.add(item);
        }

        shrinkFlexItems(items, containerWidth, flexChild);

        // 调用FlexDistributor进行分配
        List<FlexItem> distributed = FlexDistributor.distribute(containerWidth, items);
        float totalWidth = 0;

        for (int i = 0; i < flexChild.size(); i++) {

            // The returned width is the sum of the distributed sizes, not of the measured ones.
            totalWidth += distributed.get(i).baseSize;
            float origin = baseSizes.get(i);
            float update = distributed.get(i).baseSize;

            // A child whose distributed width differs from its natural width loses its cached
            // size. The next getOrMeasureItem then recomputes it at the new width instead of
            // returning the full-container size.
            if (origin != update) {

                InteractionEvent component = flexChild.get(i);
                invalidateItem(component);
            }
        }

        // 只要孩子都是 flex 或 flexible 的，高度也要等分 bounds（containerHeight），而不是仅按内容高度计算。
        int curreChildIndex = 0;
        // The line counts as flex only if every flex-list child is flex or flexible; the first
        // other child ends the scan with false.
        boolean isFlexLine = false;

        for (InteractionEvent child : flexChild) {

            curreChildIndex += 1;

            if (isFlexOrFlexible(child)) {

                if (curreChildIndex == flexChild.size()) {
                    isFlexLine = true;
                }

            } else {
                isFlexLine = false;
                break;
            }
        }

        // A flex line takes the full container height. Otherwise the height starts at 0 and grows
        // to the tallest non-flex child.
        float maxHeight = isFlexLine ? containerHeight : 0;

        List<UnitSize> unitSizes = new ArrayList<>();
        // 测量所有子元素
        for (int i = 0; i < flexChild.size(); i++) {

            InteractionEvent component = flexChild.get(i);
            float childWidth = distributed.get(i).baseSize;
            // Unchanged children return their cached sizes. Invalidated children are recomputed at
            // their distributed width and the full container height.
            UnitSize measure = getOrMeasureItem(component, childWidth, containerHeight);

            if (!isFlexOrFlexible(component)) {
                // 只考虑非 flex 孩子的高度
                maxHeight = Math.max(maxHeight, measure.height);
            }

            unitSizes.add(measure);
        }

        List<Float> heightList = new ArrayList<>();
        for (UnitSize unit : unitSizes) {
            heightList.add(unit.height);
        }

        //flex组件高度处理
        if (!isFlexLine) {

            // Flex children are stretched to the row height. For example, a non-flex child 40 high
            // next to a flex child measured at 100 gives maxHeight 40, and the flex child is
            // invalidated and remeasured at height 40.
            for (int i = 0; i < flexChild.size(); i++) {

                InteractionEvent child = flexChild.get(i);
                if (isFlexOrFlexible(child)) {

                    int curreChild = i;
                    float curreListHeight = heightList.get(curreChild);
                    if (curreListHeight != maxHeight) {

                        InteractionEvent invalidateComponent = flexChild.get(curreChild);
                        invalidateItem(invalidateComponent);

                        // The remeasured size goes only into the item cache; heightList and the
                        // returned height are not updated.
                        getOrMeasureItem(invalidateComponent, distributed.get(curreChild).baseSize, maxHeight);
                    }

                }
            }
        }

        unitSize.width = totalWidth;
        unitSize.height = maxHeight;

        return unitSize;
    }

    /**
     * 测试组件下的所有子组件是否全部为flex组件
     */
    public final boolean hasFlexChildren(InteractionEvent component) {

        // Text items, and items whose height mode is not auto, never count as having flex
        // children.
        if (component.isTextItem()) {
            return false;
        }

        StyleSpec style = component.getComponent().getStyle();
        String heightMode = style.getHeightMode();

        if (!TextUtils.equals(heightMode, "auto")) {
            return false;
        }

        List<List<InteractionEvent>> children = component.getChildren();
        if (children != null && children.size() > 0) {

            // With one child line, every item must be flex or flexible. An empty line leaves
            // parentFlex true and so returns true.
            if (children.size() == 1) {

                List<InteractionEvent> child = children.get(0);
                boolean parentFlex = true;

                for (InteractionEvent item : child) {

                    boolean isFlex = isFlexOrFlexible(item);
                    if (!isFlex) {
                        parentFlex = false;
                        break;
                    }
                    parentFlex = true;
                }

                if (parentFlex) {
                    return true;
                }
            } else {

                // With several child lines, one line containing a flex child is enough.
                for (List<InteractionEvent> child : children) {
                    if (containsFlexChild(child, true)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public final void invalidateLine(List<InteractionEvent> line) {

        // Removes the line key and invalidates each component, which in turn invalidates that
        // component's child lines. The whole subtree leaves the item and line caches, but not
        // layoutSizeCache.
        if (line != null && line.size() > 0) {

            String cacheKey = buildLineKey(line);
            lineSizeCache.remove(cacheKey);

            for (InteractionEvent component : line) {
                invalidateItem(component);
            }
        }
    }

    public UnitSize computeItemSize(InteractionEvent component, float containerWidth, float containerHeight) {

        UnitSize unitSize = new UnitSize();

        // Non-positive bounds give 0x0 without reading the component.
        if (containerHeight <= 0 || containerWidth <= 0) {
            unitSize.width = 0;
            unitSize.height = 0;
            return unitSize;
        }

        // Text items are measured as leaves and skip the line layout below.
        if (component.isTextItem()) {
            unitSize = measureLeafItem(component, containerWidth, containerHeight);
            return unitSize;
        }
        float actualWidth, actualHeight;
        float requiredWidth = component.getDeclaredWidth(), requiredHeight = component.getDeclaredHeight();
        float marginWidth = component.getHorizontalMargin(), marginHeight = component.getVerticalMargin();

        StyleSpec style = component.getComponent().getStyle();
        String widthMode = style.getWidthMode(), heightMode = style.getHeightMode();

        if (TextUtils.equals(widthMode, "flex") || TextUtils.equals(widthMode, "auto")) {
            actualWidth = containerWidth;
        } else {
            actualWidth = Math.min(requiredWidth, containerWidth);
        }
        //扣除水平间距
        actualWidth = actualWidth - marginWidth;

        if (TextUtils.equals(heightMode, "scale")) {

            // The declared height acts as a ratio. A content width of 300, ratio 1.5 and vertical
            // margin 10 give round(200)+10 = 210, which drops to 200 after the margin is taken
            // off. If the container height is 150, the height clamps to 150 and the width becomes
            // round(140*1.5) = 210.
            actualHeight = Math.round(actualWidth / requiredHeight) + marginHeight;
            if (actualHeight > containerHeight) {

                actualHeight = containerHeight;
                actualWidth = Math.round((actualHeight - marginHeight) * requiredHeight);
            }
        } else if (TextUtils.equals(heightMode, "auto") || TextUtils.equals(heightMode, "flex")) {
            // Auto and flex heights start from the full container height; auto height may shrink
            // below.
            actualHeight = containerHeight;
        } else {
            actualHeight = Math.min(requiredHeight, containerHeight);
        }

        actualHeight = actualHeight - marginHeight;

        float max = 0;
        float sumHeight = 0;

        // 子元素布局和尺寸计算，进入每一个子元素
        List<List<InteractionEvent>> lines = component.getChildren();

        int validLines = 0;

        // The children list is iterated without a null check, so a non-text item must supply a
        // non-null list here.
        for (List<InteractionEvent> line : lines) {

            UnitSize line_unitSize = measureLine(line, actualWidth, actualHeight);


            // Lines with flex-width descendants adapt to any width, so only the other lines set
            // the natural width.
            if (hasFlexDescendant(line)) {
                validLines += 1;
            } else {
                max = Math.max(max, line_unitSize.width);

            }

            sumHeight += line_unitSize.height;
        }

        if (TextUtils.equals(widthMode, "auto")) {

            // When every line is flex, or there are no lines, the full content width is used.
            // Otherwise the width shrinks to the widest non-flex line, and each line is
            // invalidated and remeasured at that width, because the line cache ignores bounds.
            if (validLines == lines.size()) {

                max = actualWidth;
            } else {

                for (List<InteractionEvent> line : lines) {

                    invalidateLine(line);
                    measureLine(line, max, actualHeight);
                }
            }
        } else {

            max = actualWidth;
        }

        if (TextUtils.equals(heightMode, "auto")) {

            // Content that fits shrinks an auto height to the sum of the line heights. Overflow
            // keeps the height and splits it among the lines.
            if (sumHeight <= actualHeight) {

                actualHeight = sumHeight;
            } else {

                resolveLineSizes(lines, max, actualHeight);
            }
        } else if (TextUtils.equals(heightMode, "fixed")
                || TextUtils.equals(heightMode, "flex")) {

            // Fixed and flex heights stay as they are, and only overflow triggers redistribution;
            // scale heights skip this step.
            if (actualHeight < sumHeight) {

                resolveLineSizes(lines, max, actualHeight);
            }
        }

        actualHeight = actualHeight + marginHeight;

        // The margins taken off earlier are added back, so the result includes them.
        unitSize.width = max + marginWidth;
        unitSize.height = actualHeight;

        return unitSize;
    }

    public final UnitSize measureTextItem(InteractionEvent component, float containerWidth, float containerHeight) {

        UnitSize unitSize = new UnitSize();
        StyleSpec style = component.getComponent().getStyle();
        String name = component.getComponent().getName();

        // prepare runs before any of the style getters below are read.
        style.prepare();
        float fontSize = style.getFontSize();
        int letterSpacing = style.getLetterSpacing();
        double lineHeight = style.getLineHeight();
        int fontWeight = style.getFontWeight();
        boolean bold = style.isBold();
        boolean italic = style.isItalic();
        int maxLine = style.getMaxLines();

        TextStyle textStyle = new TextStyle();
        textStyle.fontSize = fontSize;
        textStyle.letterSpacing = letterSpacing;
        textStyle.fontWeight = fontWeight;
        textStyle.lineHeight = lineHeight;

        // Only the width bounds the text; containerHeight does not reach the measurer, so maxLines
        // is the only vertical limit.
        textStyle.maxWidth = containerWidth;

        unitSize = measureText(name, textStyle, bold, italic, maxLine, component);

        return unitSize;
    }

    public final void invalidateItem(InteractionEvent component) {

        String cacheKey = buildItemKey(component);
        itemSizeCache.remove(cacheKey);

        // 失效所有子元素
        List<List<InteractionEvent>> children = component.getChildren();

        if (children != null && children.size() > 0) {

            for (List<InteractionEvent> item : children) {

                invalidateLine(item);
            }
        }
    }

    /**
     * Joins the component keys with "-". Keys a, b and c give "a-b-c", and an empty line gives an
     * empty key. Lines with the same components in the same order share one cache entry.
     */
    public final String buildLineKey(List<InteractionEvent> line) {

        StringBuilder key = new StringBuilder();

        for (int i = 0; i < line.size(); i++) {

            InteractionEvent component = line.get(i);

            String cacheKey = component.getKey();
            if (i < line.size() - 1) {
                key.append(cacheKey).append("-");
            } else {
                key.append(cacheKey);
            }
        }

        return key.toString();
    }


    public final UnitSize getCachedTextItemSize(InteractionEvent component, float width, float height) {

        String curreKey = component.getKey();

        // The bounds are part of the key. Key title at width 300 and height 50 gives
        // "title_300.0_50.0", so each distinct size is measured and stored separately.
        String cacheKey = curreKey + "_" + width + "_" + height;

        if (layoutSizeCache.containsKey(cacheKey)) {
            return layoutSizeCache.get(cacheKey);
        }

        UnitSize unitSize = measureTextItem(component, width, height);
        layoutSizeCache.put(cacheKey, unitSize);

        return unitSize;
    }

    /**
     * The item key is the component key alone, which is why item sizes must be invalidated before
     * remeasuring at other bounds.
     */
    public final String buildItemKey(InteractionEvent component) {

        return component.getKey();
    }

}
