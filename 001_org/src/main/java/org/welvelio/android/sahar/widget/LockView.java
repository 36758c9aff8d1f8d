/*
 * Draws a grid of lock icons and lets the user trace an unlock pattern across it by touch,
 * recording the indices of the cells touched, in order, and checking them against a preset
 * password. onMeasure sizes the cells and fills cellRects. Touch events hit-test against those
 * rects through addTouchedCell and append to selectedCells, and onDraw renders the line and the
 * icons from that same state. On finger up a long enough pattern is judged, the line and icons
 * switch to the correct or error look, the gesture callback is told, and a delayed message on the
 * main looper later calls reset; until then further touches are ignored.
 */
package org.welvelio.android.sahar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cc.velledex.android.basicuse.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;

/**
 * 回形码手势解锁组件
 */
public class LockView extends View {

    private static final String TAG = "LockView";

    /**
     * 行数
     */
    private int rowCount = 3;
    /**
     * 列数
     */
    private int columnCount = 3;
    /**
     * 最小密码长度
     */
    private int minPasswordLength = 0;
    /**
     * 解锁结果重置等待间隔
     */
    private int resetDelay = 0;
    /**
     * 设置的密码数组
     */
    private int[] password;

    /**
     * 线条画笔
     */
    private Paint linePaint;
    /**
     * 路径对象，用于绘制线条
     */
    private Path linePath;
    /**
     * 线宽
     */
    private float strokeWidth;
    /**
     * 格子大小
     */
    private int cellSize;
    /**
     * 格子之间的间距
     */
    private int cellSpacing;

    /**
     * 解锁成功时显示的Drawable
     */
    private Drawable correctDrawable;
    /**
     * 解锁失败时显示的Drawable
     */
    private Drawable errorDrawable;
    /**
     * 普通状态的Drawable
     */
    private Drawable normalDrawable;

    /**
     * 用于接受触摸事件的格子
     */
    private Rect[] cellRects;
    /**
     * 存储已经过的格子ID
     */
    private List<Integer> selectedCells;

    /**
     * 解锁成功时使用的颜色
     */
    private int correctColor;
    /**
     * 解锁失败的颜色
     */
    private int errorColor;

    /**
     * 最后选中并填充的格子中心位置
     */
    private float lastCellX;
    /**
     * 最后选中并填充的格子中心位置
     */
    private float lastCellY;

    /**
     * 最后触摸事件位置
     */
    private float touchX;
    /**
     * 最后触摸事件位置
     */
    private float touchY;

    /**
     * 是否已经触摸绘制完毕
     */
    private boolean touchFinished = false;
    /**
     * 是否解锁成功
     */
    private boolean correctState = true;

    /**
     * 为true时重置会通知清除回调
     */
    private boolean clearEnabled = false;
    private ClearPasswordCallback clearPasswordCallback;

    private GestureCallback gestureCallback;
    /**
     * Bound to the main looper so reset, which invalidates the view, runs on the UI thread; any
     * message it receives clears the pattern, and onTouchEvent posts one resetDelay milliseconds
     * after a judged gesture.
     */
    private Handler resetHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            reset();
        }
    };

    public LockView(Context context) {
        this(context, null);
    }

    public LockView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so the drawables, paint and empty pattern list exist before the
     * first measure or touch.
     */
    public LockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // 加载相关资源
        cellSpacing = DensityUtils.dp2px(30.0F);
        // The spacing is the gap around and between cells, and the stroke width is the thickness
        // of the pattern line.
        strokeWidth = DensityUtils.dp2px(2.0F);

        normalDrawable = ContextCompat.getDrawable(context, R.drawable.icon_routine_lock);
        correctDrawable = ContextCompat.getDrawable(context, R.drawable.icon_correct_lock);
        errorDrawable = ContextCompat.getDrawable(context, R.drawable.icon_error_lock);
        selectedCells = new ArrayList<>();
        // One rect per cell, indexed row by row, so index 0 is top-left and index 3 starts the
        // second row; the rects themselves are created only in onMeasure.
        cellRects = new Rect[rowCount * columnCount];
        linePath = new Path();

        correctColor = ContextCompat.getColor(context, R.color.colorGreen_1);
        errorColor = ContextCompat.getColor(context, R.color.colorRed_1);

        // 初始化线条画笔
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);
        // The line starts in the success colour; showError switches it and reset restores it.
        linePaint.setColor(correctColor);

        resetDelay = 500;
        // Patterns shorter than this are dropped on finger up, and setPassword refuses passwords
        // shorter than this.
        minPasswordLength = 3;

    }

    /**
     * 设置密码
     */
    public void setPassword(int... password) {
        // An array with fewer than minPasswordLength entries clears the password, so
        // setPassword(1, 2) or a call with no arguments leaves no password set.
        if (password == null || password.length < minPasswordLength) {
            this.password = null;
            return;
        }

        // The caller's array is kept by reference, so changing it later changes the pattern
        // isPasswordMatch expects.
        this.password = password;
    }

    /**
     * 清除设置的密码
     */
    public void clearPassword() {
        // With no password, isPasswordMatch treats every pattern of at least minPasswordLength
        // cells as correct.
        this.password = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = measureDimension(widthMeasureSpec, getSuggestedMinimumWidth());
        int maxHeight = measureDimension(heightMeasureSpec, getSuggestedMinimumHeight());

        // Three cells share the shorter side with four spacings, one before, between and after
        // them: a 900 px side with 90 px spacing gives (900 - 360) / 3 = 180 px cells.
        int cellSize = (Math.min(maxWidth, maxHeight) - cellSpacing * 4) / 3;
        // The view keeps its full measured size even when it is not square; the grid occupies the
        // top-left square of side min(width, height).
        setMeasuredDimension(maxWidth, maxHeight);

        // The rects depend only on cellSize and cellSpacing, so they are rebuilt only when the
        // computed cell size changes.
        if (cellSize == this.cellSize) {
            return;
        }

        this.cellSize = cellSize;
        int cellLeft = cellSpacing, cellTop = cellSpacing;

        // 循环给cellRects赋值
        for (int i = 0; i < cellRects.length; i++) {
            // Row-major layout: every columnCount-th index wraps to the left edge and moves down
            // one cell plus spacing, the others step right. With 180 px cells and 90 px spacing,
            // index 4 lands at left = top = 360.
            if (i != 0) {
                if (i % columnCount == 0) {
                    cellLeft = cellSpacing;
                    cellTop += this.cellSize + cellSpacing;
                } else {
                    cellLeft += this.cellSize + cellSpacing;
                }
            }

            // Existing rects are updated in place, so re-measuring after the first pass allocates
            // nothing.
            Rect rect = cellRects[i];
            if (rect == null) {
                rect = new Rect(cellLeft, cellTop, cellLeft + this.cellSize, cellTop + this.cellSize);
            } else {
                rect.left = cellLeft;
                rect.top = cellTop;
                rect.right = cellLeft + this.cellSize;
                rect.bottom = cellTop + this.cellSize;
            }

            cellRects[i] = rect;
        }
    }

    private int measureDimension(int measureSpec, int minSize) {
        int size = MeasureSpec.getSize(measureSpec);
        int mode = MeasureSpec.getMode(measureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                // Under AT_MOST the larger of the offered size and the suggested minimum is kept,
                // so the view can report more than the parent allowed.
                size = Math.max(size, minSize);
                break;
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.UNSPECIFIED:
                // With no constraint the view falls back to its suggested minimum size.
                size = minSize;
                break;
            default:
                break;
        }

        return size;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // After finger up the result stays on screen until reset; returning false drops every
        // event, a new ACTION_DOWN included, until then.
        if (touchFinished) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Down and move both record the finger position, which drawPath uses as the loose
                // end of the line, and try to add the cell under it.
                touchX = event.getX();
                touchY = event.getY();
                addTouchedCell();
                break;
            case MotionEvent.ACTION_UP:
                // Set first so touches during the result delay are ignored; reset clears it again,
                // which for a short pattern happens right away.
                touchFinished = true;
                // A pattern shorter than minPasswordLength is dropped at once without a result
                // state.
                if (selectedCells.size() < minPasswordLength) {
                    reset();

                } else {
                    // Snapping the loose end to the last cell centre makes the line end on that
                    // cell instead of where the finger lifted.
                    touchX = lastCellX;
                    touchY = lastCellY;

                    // 延迟后清除解锁绘制结果
                    resetHandler.sendEmptyMessageDelayed(0, resetDelay);
                    // The outcome sets both correctState, which drawCells reads for the icons, and
                    // the line colour.
                    if (isPasswordMatch()) {
                        showCorrect();
                    } else {
                        showError();
                    }

                    invalidate();
                }

                // This is called for short patterns as well. Those have already been reset, so it
                // receives an empty array and a false result.
                if (gestureCallback != null) {
                    // For a judged gesture the result equals the match outcome, and the array
                    // passed is a fresh copy of the pattern.
                    gestureCallback.onGestureFinished(getPasswordArray(), correctState && !selectedCells.isEmpty());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is cleared at once with no gesture callback.
                reset();
                break;
            default:
                break;
        }
        // Returning true keeps the move and up events of this gesture coming to the view.
        return true;
    }

    /**
     * 显示绘制结果为成功
     */
    private void showCorrect() {
        // Flag and paint colour are set together so the icons from drawCells and the line from
        // drawPath agree.
        correctState = true;
        linePaint.setColor(correctColor);
    }

    /**
     * 显示绘制结果为失败
     */
    private void showError() {
        correctState = false;
        linePaint.setColor(errorColor);
    }

    /**
     * 清空绘制数据
     */
    public void reset() {
        // The count is taken before clearing so the view is redrawn only when there was a pattern
        // to erase.
        int size = selectedCells.size();
        selectedCells.clear();

        // -1 marks no finger position; drawPath never draws to it because the list stays empty
        // until the next touch adds a cell.
        touchX = touchY = -1;
        touchFinished = false;
        // Restores the success look so the next gesture starts in the normal colour.
        correctState = true;
        linePaint.setColor(correctColor);

        if (size > 0) {
            invalidate();
        }

        // With clearEnabled false, the callback is skipped.
        if (!clearEnabled)
            return;

        if (clearPasswordCallback != null) {
            clearPasswordCallback.onClearPassword();
        }
    }

    /**
     * 判断输入的密码和预设是否一致
     */
    private boolean isPasswordMatch() {
        // Without a usable password any pattern counts as correct, so showCorrect runs for every
        // pattern of at least minPasswordLength cells.
        if (password == null || password.length < minPasswordLength) {
            return true;
        }

        // Length and order both matter: password {0, 4, 8} matches the trace 0, 4, 8 but not 8, 4,
        // 0 or 0, 4.
        if (password.length != selectedCells.size()) {
            return false;
        }

        for (int i = 0; i < password.length; i++) {
            // The Integer from the list is unboxed, so values are compared, not references.
            if (password[i] != selectedCells.get(i)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 根据触摸点添加触摸到的格子
     */
    private void addTouchedCell() {
        // The position is cut to whole pixels for the hit test; -1 means a gap or a cell already
        // in the pattern.
        int touchedCellIndex = getCellIndexAt((int) touchX, (int) touchY);
        int crossedCellIndex = -1;
        if (touchedCellIndex >= 0) {
            crossedCellIndex = touchedCellIndex;
            // Each cell is added at most once because getCellIndexAt rejects cells already
            // selected.
            selectedCells.add(crossedCellIndex);
        }

        if (crossedCellIndex >= 0) {
            Rect selectedCell = cellRects[crossedCellIndex];
            // The newest cell's centre is kept so finger up can end the line there.
            lastCellX = getCellCenterX(selectedCell);
            lastCellY = getCellCenterY(selectedCell);

            if (gestureCallback != null) {
                // The callback gets the whole pattern so far, including the cell just added, as a
                // new array.
                gestureCallback.onCellSelected(getPasswordArray(), crossedCellIndex);
            }
        }

        // Redraws on every move once any cell is selected so the line's loose end follows the
        // finger even when no new cell was hit.
        if (selectedCells.size() > 0) {
            invalidate();
        }
    }

    /**
     * 获取已经解锁的密码
     */
    public int[] getPasswordArray() {
        // Always returns a new array, empty rather than null when nothing is selected, so callers
        // may keep or change it freely.
        if (selectedCells == null || selectedCells.size() == 0) {
            return new int[0];
        }

        int[] passwordArray = new int[selectedCells.size()];
        for (int i = 0; i < passwordArray.length; i++) {
            passwordArray[i] = selectedCells.get(i);
        }
        return passwordArray;
    }

    /**
     * 根据触摸点的位置获取格子ID
     */
    private int getCellIndexAt(int x, int y) {
        // Returns the first cell whose rect contains the point; Rect.contains includes the left
        // and top edges but not the right and bottom ones.
        for (int index = 0; index < cellRects.length; index++) {
            Rect child = cellRects[index];
            if (child.contains(x, y)) {
                // 已经划过的格子不计入
                if (selectedCells.contains(index)) {
                    return -1;
                } else {
                    return index;
                }
            }
        }

        return -1;
    }

    /**
     * 获取两点之间经过而且没有加入到selectedCells的格子
     *
     * @param lastX 之前选中的格子X坐标
     * @param lastY 之前选中的格子Y坐标
     * @param curX  当前选中的格子X坐标
     * @param curY  当前选中的格子Y坐标
     * @return 经过的格子，可能为null
     */
    private List<Integer> findCrossedCells(int lastX, int lastY, int curX, int curY) {
        List<Integer> crossedCells = null;
        for (int index = 0; index < cellRects.length; index++) {
            Rect child = cellRects[index];
            if (selectedCells.contains(index)) {
                continue;
            }

            boolean crossedX = false, crossedY = false;
            crossedX = (lastX > child.left && lastX < child.right)
                    || (curX > child.left && curX < child.right);
            crossedY = (lastY > child.top && lastY < child.bottom)
                    || (curY > child.top && curY < child.bottom);

            if (crossedX && crossedY) {
                if (crossedCells == null) {
                    crossedCells = new ArrayList<>();
                }
                crossedCells.add(index);
            }
        }

        return crossedCells;
    }

    /**
     * Null gives 0 instead of throwing; the midpoint is computed in float so an odd width keeps
     * its half pixel.
     */
    private float getCellCenterX(Rect cell) {
        if (cell == null) {
            return 0;
        }

        return cell.left + (cell.right - cell.left) / 2.0f;
    }

    private float getCellCenterY(Rect cell) {
        if (cell == null) {
            return 0;
        }

        return cell.top + (cell.bottom - cell.top) / 2.0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is drawn first so the cell icons paint over the line ends at each centre.
        super.onDraw(canvas);
        drawPath(canvas);
        drawCells(canvas);
    }

    /**
     * 绘制格子
     */
    private void drawCells(Canvas canvas) {
        for (int index = 0; index < cellRects.length; index++) {
            Rect bounds = cellRects[index];
            Drawable cellDrawable;
            if (selectedCells.contains(index)) {
                // 绘制被划过的格子
                cellDrawable = correctState ? correctDrawable : errorDrawable;
            } else {
                // 绘制没有被划过的格子
                cellDrawable = normalDrawable;
            }
            // Each drawable is shared by several cells, so its bounds are set right before every
            // draw.
            cellDrawable.setBounds(bounds);
            cellDrawable.draw(canvas);
        }
    }

    /**
     * 绘制线条
     */
    private void drawPath(Canvas canvas) {
        int totalCount = selectedCells.size();

        // An empty pattern draws nothing, which also keeps the -1 reset position from being used.
        if (totalCount == 0) {
            return;
        }

        // The path is rebuilt from scratch on every frame from selectedCells.
        linePath.reset();

        for (int i = 0; i < totalCount; i++) {
            int cellIndex = selectedCells.get(i);
            Rect cell = cellRects[cellIndex];

            float centerX = getCellCenterX(cell);
            float centerY = getCellCenterY(cell);

            // The first centre opens the path and each later one adds a straight segment, in
            // selection order.
            if (i == 0) {
                linePath.moveTo(centerX, centerY);
            } else {
                linePath.lineTo(centerX, centerY);
            }
        }

        // The last segment runs to the finger, or after finger up to the last centre, where it has
        // zero length.
        linePath.lineTo(touchX, touchY);
        canvas.drawPath(linePath, linePaint);
    }

    public void setClearPasswordCallback(ClearPasswordCallback clearPasswordCallback) {
        this.clearPasswordCallback = clearPasswordCallback;
    }

    public void setGestureCallback(GestureCallback gestureCallback) {
        this.gestureCallback = gestureCallback;
    }

    /**
     * Click listeners are discarded, so the view never reacts to clicks; all input goes through
     * onTouchEvent.
     */
    @Deprecated
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // do nothing
    }

    /**
     * Called from reset only while clearEnabled is true.
     */
    public interface ClearPasswordCallback {
        void onClearPassword();
    }

    public interface GestureCallback {
        /**
         * Called during a trace each time a new cell is added, with the pattern so far and that
         * cell's index.
         */
        void onCellSelected(@NonNull int[] password, int cellIndex);

        /**
         * Called on every finger up; a pattern too short to judge arrives as an empty array with
         * result false, because it was reset first.
         */
        void onGestureFinished(@NonNull int[] password, boolean result);
    }

}
