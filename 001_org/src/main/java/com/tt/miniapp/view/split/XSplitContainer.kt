/*
 * Works as a bottom sheet that slides its single child by changing its own vertical scroll offset:
 * scrollY 0 is fully open, -height is hidden, and getShowOffset() is the resting open position.
 * Finger drags come through onInterceptTouchEvent and onTouchEvent. A child's nested scrolling
 * comes through the NestedScrollingParent2 callbacks. A release from either path is settled by
 * flingAndSettle, which picks the top, show or hidden position and animates there with one
 * Scroller that computeScroll steps each frame. The shared state field tells these paths whether a
 * drag or an animation is running. onSizeChanged starts the sheet hidden, and onScrollChanged
 * reports the revealed fraction and visibility changes.
 */
package com.tt.miniapp.view.split

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Scroller
import androidx.core.view.NestedScrollingParent2
import androidx.core.view.ViewCompat

/**
 * 抽屉式容器，可由底部用户向上拖拽的方式展开，
 * 其内部，必须包含一个直接的子元素。
 * 其对底部元素偏移超过三分之一的方式定义下次打开或关闭的状态，
 * 其向上/下滑动速度超过一定值时，状态转为开/关。
 */
class XSplitContainer : FrameLayout, NestedScrollingParent2 {

  /**
   * Idle means nothing is moving. Down means a finger is down but has not passed the touch slop.
   * Drag means the sheet follows the finger. Scrolling means a Scroller animation toward a target.
   * Fling is checked in ACTION_DOWN and computeScroll.
   */
  enum class ScrollState{
    Idle, Down, Drag, Fling, Scrolling
  }

  /**
   * Being focusable in touch mode lets the view hold focus and get the back key in onKeyUp. The
   * body runs after the property initializers, so the slop and fling velocity read here replace
   * the declared defaults.
   */
  constructor(context: Context) : super(context) {
    isFocusableInTouchMode=true
    isFocusable=true
    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
      setDefaultFocusHighlightEnabled(false)
    }
    val vc=ViewConfiguration.get(context)
    touchSlop=vc.scaledTouchSlop
    maxFlingVelocity=ViewConfiguration.get(context).scaledMaximumFlingVelocity
    ViewConfiguration.get(context).scaledMinimumFlingVelocity
  }

  constructor(context: Context, attrs: AttributeSet?) : super(
    context,
    attrs
  ) {
    isFocusableInTouchMode=true
    isFocusable=true
    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
      setDefaultFocusHighlightEnabled(false)
    }
    val vc=ViewConfiguration.get(context)
    touchSlop=vc.scaledTouchSlop
    maxFlingVelocity=ViewConfiguration.get(context).scaledMaximumFlingVelocity
    ViewConfiguration.get(context).scaledMinimumFlingVelocity
  }

  /**
   * Caps the velocity tracker's output. Half of it bounds the landing point that Scroller.fling
   * estimates.
   */
  private var maxFlingVelocity:Int=3000
  private var touchSlop:Int=0

  private var startX:Float=0f
  private var startY:Float=0f
  private var lastX:Float=0f
  private var lastY:Float=0f
  private var velocityTracker:VelocityTracker?=null
  private var activePointerId=-1//当前跟踪的手指

  /**
   * Shared by both touch paths and computeScroll. While the sheet is hidden and Idle, touches go
   * to the FrameLayout defaults.
   */
  private var state=ScrollState.Idle

  private var scroller:Scroller=Scroller(context)

  /**
   * The last visibility sent to the listener, so the listener fires only when it changes.
   */
  private var visibleState=VisibilityListener.VisibilityState.Hide
  var visibleStateListener:VisibilityListener?=null

  /**
   * Receives the view, scrollX, scrollY and the revealed fraction, from 0 (hidden) to 1 (fully
   * open).
   */
  var scrollChangeListener:((View,Int,Int,Float)->Unit)?=null

  /**
   * These three per-gesture nested flags are read and then reset by onStopNestedScroll.
   */
  private var flungByNested=false
  private var lastDy=0
  private var consumedScroll=false
  /**
   * Set when showWhenReady runs before the view has a size; onSizeChanged replays the request.
   */
  private var pendingShow=false

  /**
   * The other ViewGroup.addView overloads delegate here, so the single-child rule covers them too.
   */
  override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
    if(childCount>0)
      throw IllegalStateException("XSplitContainer can host only one direct child")
    super.addView(child, index, params)
  }

  override fun onNestedFling(
    target: View,
    velocityX: Float,
    velocityY: Float,
    consumed: Boolean
  ): Boolean {
    return super.onNestedFling(target, velocityX, velocityY, consumed)
  }

  //region touch
  private fun stopScroller(){
    if(!scroller.isFinished){
      scroller.abortAnimation()
    }
  }

  /**
   * Unlike onInterceptTouchEvent, this also starts a downward drag from Down, feeds the velocity
   * tracker while dragging and settles on release. Past the first check it returns true to keep
   * the rest of the stream.
   */
  override fun onTouchEvent(event: MotionEvent): Boolean {
    //如果当前没有展开（隐藏起来了）并且不是拖动状态，交给父类处理。
    if(!isContentVisible() && state==ScrollState.Idle){
      return super.onTouchEvent(event)
    }

    when(event.actionMasked){
      //first finger down
      MotionEvent.ACTION_DOWN->{
        stopScroller()
        // A finger landing during an animation catches the sheet and drags at once; otherwise the
        // slop must be passed first.
        state=if(state==ScrollState.Fling || state==ScrollState.Scrolling) {
          resetVelocityTracker()
          ScrollState.Drag
        } else {
          ScrollState.Down
        }
        activePointerId=event.getPointerId(event.actionIndex)
        startY=event.getY(event.actionIndex)
        lastY=startY

        startX=event.getX(event.actionIndex)
        lastX=startX
      }

      //vertical scroll
      MotionEvent.ACTION_MOVE->{
        var y :Float
        var x:Float
        if(event.findPointerIndex(activePointerId)<0){
          //未找到pointer，只好退回所有手指都一起算了
          y=event.getY()
          x=event.getX()
        }else{
          y=event.getY(event.findPointerIndex(activePointerId))
          x=event.getX(event.findPointerIndex(activePointerId))
        }
        if(state==ScrollState.Down){
          // A positive dy means the finger moved up, which raises scrollY toward the top.
          val dy=(startY-y).toInt()
          val dx=(startX-x).toInt()
          //仅在展开时处理拖动
          if(isContentVisible()){
            //大一点才能认为是拖动
            if(exceedsTouchSlop(dx, dy)){
              //未到达顶部且向上拖动，直接处理。
              if(scrollY<0&&dy>0){
                resetVelocityTracker()
                state=ScrollState.Drag
                scrollBy(0, clampScrollDelta(dy))
              }else if(dy<0){
                //子元素还能沿该方向滚动时交给子元素
                val child=getChildAt(0)
                // With a negative dy this asks whether the child can still scroll toward its own
                // top. The sheet drags down only if it cannot, or if there is no child.
                var canScrollDown=child?.canScrollVertically(dy)?:false
                if(!canScrollDown){
                  resetVelocityTracker()
                  state=ScrollState.Drag
                  scrollBy(0, clampScrollDelta(dy))
                }
              }
            }
          }
        }else if(state==ScrollState.Drag){//已处于拖动状态
          // Only Drag feeds the tracker, so a release from Down settles nothing and just returns
          // to Idle.
          velocityTracker?.addMovement(event)
          // A per-move delta from the previous point, clamped so the sheet stays within [-height,
          // 0].
          scrollBy(0, clampScrollDelta((lastY-y).toInt()))
        }

        lastY=y
        lastX=x
      }

      MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL->{
        // Units of 1000 give pixels per second, capped at maxFlingVelocity.
        velocityTracker?.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
        //此时控制由用户转移至于一个抛动作
        if(state==ScrollState.Drag){
          // Negated because an upward finger gives a negative yVelocity, while scrollY must grow
          // toward the top.
          flingAndSettle(-(velocityTracker?.yVelocity?.toInt()?:0))
        }else{
          state=ScrollState.Idle
        }
        velocityTracker?.recycle()
        velocityTracker=null
      }


      // The new finger becomes the reference, and the slop is measured again from where it landed.
      MotionEvent.ACTION_POINTER_DOWN->{
        activePointerId=event.getPointerId(event.actionIndex)
        startY=event.getY(event.actionIndex)
        lastY=startY
        startX=event.getX(event.actionIndex)
        lastX=startX
      }

      MotionEvent.ACTION_POINTER_UP->{
        val index=event.actionIndex
        if(event.getPointerId(index)==activePointerId){
          //如果抬起的那个手指是参考手指取下一个
          val newIndex=if(index==0) 1 else 0
          lastY=event.getY(newIndex)
          lastX=event.getX(newIndex)
          activePointerId=event.getPointerId(newIndex)
        }
      }
    }
    return true
  }

  /**
   * Steals a gesture only when the sheet is below its top and the finger passed the slop in any
   * direction. From then on it returns true, so later moves go to onTouchEvent. At scrollY 0 the
   * children keep the touches.
   */
  override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
    //如果当前没有展开（隐藏起来了）并且不是拖动状态，交给父类处理。
    if(!isContentVisible()&&state==ScrollState.Idle){
      return super.onInterceptTouchEvent(event)
    }
    when(event.actionMasked){
      //first finger down
      MotionEvent.ACTION_DOWN->{
        stopScroller()
        state=if(state==ScrollState.Fling || state==ScrollState.Scrolling) {
          resetVelocityTracker()
          ScrollState.Drag
        } else {
          ScrollState.Down
        }
        activePointerId=event.getPointerId(event.actionIndex)
        startY=event.getY(event.actionIndex)
        lastY=startY

        startX=event.getX(event.actionIndex)
        lastX=startX
      }

      //vertical scroll
      MotionEvent.ACTION_MOVE->{
        var y :Float
        var x:Float
        if(event.findPointerIndex(activePointerId)<0){
          //未找到pointer，只好退回所有手指都一起算了
          y=event.getY()
          x=event.getX()
        }else{
          y=event.getY(event.findPointerIndex(activePointerId))
          x=event.getX(event.findPointerIndex(activePointerId))
        }
        if(state==ScrollState.Down){
          val dy=(startY-y).toInt()
          val dx=(startX-x).toInt()
          //仅在展开时处理拖动
          if(isContentVisible()){
            //大一点才能认为是拖动
            if(exceedsTouchSlop(dx, dy)){
              //未到达顶部时由自身拦截拖动
              if(scrollY<0){
                resetVelocityTracker()
                state=ScrollState.Drag
                scrollBy(0, clampScrollDelta(dy))
              }
            }
          }
        }

        lastY=y
        lastX=x
      }

      MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL->{
        // A Drag is left for onTouchEvent to settle.
        if(state==ScrollState.Down){
          state=ScrollState.Idle
        }
      }

      MotionEvent.ACTION_POINTER_DOWN->{
        activePointerId=event.getPointerId(event.actionIndex)
        startY=event.getY(event.actionIndex)
        lastY=startY
        startX=event.getX(event.actionIndex)
        lastX=startX
      }

      MotionEvent.ACTION_POINTER_UP->{
        val index=event.actionIndex
        if(event.getPointerId(index)==activePointerId){
          //如果抬起的那个手指是参考手指取下一个
          val newIndex=if(index==0) 1 else 0
          lastY=event.getY(newIndex)
          lastX=event.getX(newIndex)
          activePointerId=event.getPointerId(newIndex)
        }
      }
    }
    return state==ScrollState.Drag || super.onInterceptTouchEvent(event)
  }

  override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
    // Back hides an open sheet and consumes the key; while hidden, the key goes to the default
    // handling.
    if(keyCode == KeyEvent.KEYCODE_BACK&&isContentVisible()){
      animateToHidden()
      return true
    }
    return super.onKeyUp(keyCode, event)
  }

  /**
   * 将滚动偏移限制在隐藏位置与顶部之间。
   */
  private fun clampScrollDelta(delta:Int):Int{
    // Example with height 1000: scrollY -50 and delta 80 give 50, landing at 0. scrollY -980 and
    // delta -40 give -20, landing at -1000.
    if(scrollY+delta>0)
      return 0-scrollY
    if(scrollY+delta<-height)
      return -height-scrollY
    return delta
  }

  /**
   * 根据抬起时的速度估算落点，决定滚动到顶部、显示位置或隐藏位置。
   * @param velocity 纵向速度
   */
  private fun flingAndSettle(velocity:Int){
    //将要向上
    if(scrollY>getShowOffset()){
      // The distance from the show position up to the top, used by the one-third rule.
      val maxVal=-getShowOffset()

      // Used only as a calculator. Its finalY, bounded to ±maxFlingVelocity/2, estimates the
      // landing point, and the animation is aborted right after. The real move is a startScroll.
      scroller.fling(
        scrollX,
        scrollY,
        0,
        velocity,
        0,
        0,
        -maxFlingVelocity/2,
        maxFlingVelocity/2)
      stopScroller()
      //落点越过顶部，或落点在显示位置之上且已拉过三分之一，滚到顶部
      if(scroller.finalY>=0 || scroller.finalY>getShowOffset() && scrollY-getShowOffset()>=maxVal/3) {
        return animateToTop()
      }
    }else{
      scroller.fling(
        scrollX,
        scrollY,
        0,
        velocity,
        0,
        0,
        -maxFlingVelocity/2,
        maxFlingVelocity/2)
      stopScroller()
      // Example with showOffset -600 and height 1000: from scrollY -800, which is 200 below show
      // and under 333, a landing between -1000 and -600 returns to show. From -950, or with a
      // landing at -1000 or lower, the sheet hides.
      if(scroller.finalY<getShowOffset()){
        if(scroller.finalY>-height){
          if(getShowOffset()-scrollY<height/3){
            return animateToShow()
          }
        }
        return animateToHidden()
      }
    }
    // Reached when a landing at or above show was not sent elsewhere.
    animateToShow()
  }

  /**
   * The animateTo methods start the Scroller and call invalidate, which leads here once per frame.
   */
  override fun computeScroll() {
    if (scroller.computeScrollOffset()) {
      val y=scroller.currY
      val x=scroller.currX
      //fling时越过顶部停在顶部，从上方越过显示位置则停在显示位置
      if(state==ScrollState.Fling && y>0){
        stopScroller()
        scrollTo(x,0)
        state=ScrollState.Idle
      }else if(state==ScrollState.Fling && scroller.startY > getShowOffset()
                              && y < getShowOffset()){
        stopScroller()
        scrollTo(x,getShowOffset())
        state=ScrollState.Idle
      }else {
        scrollTo(x, y)
      }
      // Requests the next frame until the Scroller finishes.
      postInvalidate()
    }else{
      // Down and Drag belong to the finger and are kept.
      if(state==ScrollState.Fling || state==ScrollState.Scrolling){
        state=ScrollState.Idle
      }
    }
  }
  //endregion

  //region 状态转变

  /**
   * 忽略状态与手指运动，直接滚动到关闭状态。
   */
  fun collapse(){
    // Aborts any running animation, so the hide starts from the current offset.
    stopScroller()
    animateToHidden()
  }

  /**
   * 尺寸已就绪时滚动到显示位置，否则等到尺寸确定后再显示。
   */
  fun showWhenReady(){
   // A zero size means -height and the show offset are not known yet, so the request waits for
   // onSizeChanged.
   if(height==0||width==0){
     pendingShow=true
   }else{
     pendingShow=false
     stopScroller()
     animateToShow()
   }
  }

  /**
   * Taking focus on attach lets the back key reach onKeyUp without a tap first.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    //默认获得焦点
    requestFocus()
    requestFocusFromTouch()
  }

  /**
   * 首次获得尺寸时移到隐藏位置，并处理等待中的显示请求。
   */
  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // On the first sizing from 0 the sheet starts hidden; later size changes keep the current
    // offset.
    if(oldh==0||oldw==0){
      scrollTo(0, -height)

      if(pendingShow){
        // Posted so showWhenReady runs after this pass and sees the non-zero size.
        post {
         showWhenReady()
        }
      }
    }
  }

  override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
    super.onScrollChanged(l, t, oldl, oldt)
    val newVisibleState=if(t>-height) {
      VisibilityListener.VisibilityState.Show
    } else{
      VisibilityListener.VisibilityState.Hide
    }
    // The revealed fraction with height 1000: t -250 gives 0.75, t 0 gives 1 and t -1000 gives 0.
    // A zero height reports 0.
    scrollChangeListener?.invoke(this, l,t,
                                 if(height!=0) 1-Math.min(1f,
                                                      Math.max(0f, (-t).toFloat()/height.toFloat()))
                                 else 0f)

    if(visibleState!=newVisibleState){
      visibleState=newVisibleState
      if(visibleStateListener!=null){
        // Posted so the listener runs outside the scroll callback, reading the listener field
        // again at run time.
        post { visibleStateListener?.onVisibleStateChanged(newVisibleState) }
      }
    }
  }

  /**
   * 当前是否可视
   */
  fun isContentVisible()=scrollY>-height

  //滚动到隐藏位置
  private fun animateToHidden(){
    // The target is absolute, so the move is measured from the current scrollY. A zero move
    // returns without changing state.
    val displacement = -height-scrollY
    if(displacement==0){
      return
    }
    scroller.startScroll(
      scrollX,
      scrollY,
      0,
      displacement,
      scrollDuration)
    invalidate()
    state=ScrollState.Scrolling
  }
  //滚动到显示位置
  private fun animateToShow(){
    val displacement= getShowOffset()-scrollY
    if(displacement==0){
      return
    }
    scroller.startScroll(
      scrollX,
      scrollY,
      0,
      displacement,
      scrollDuration)
    invalidate()
    state=ScrollState.Scrolling
  }

  private fun animateToTop(){
    val displacement= 0-scrollY
    if(displacement==0){
      return
    }
    scroller.startScroll(
      scrollX,
      scrollY,
      0,
      displacement,
      scrollDuration)
    invalidate()
    state=ScrollState.Scrolling
  }

  /**
   * Duration in milliseconds of each startScroll.
   */
  private val scrollDuration=300


  /**
   * 显示位置上内容露出的高度占自身高度的比例
   */
  var contentSplitShowLocation=1f
  /**
   * Example: height 1000 with 0.4 gives -1000+400 = -600. The default of 1 makes the show position
   * the top, 0.
   */
  private fun getShowOffset()=-height+(height*contentSplitShowLocation).toInt()

  private fun exceedsTouchSlop(dx:Int,dy:Int):Boolean{
    // Comparing squares avoids a square root: with a slop of 8, dx 5 and dy 6 give 61, which is
    // not above 64, so there is no drag yet.
    return dx*dx+dy*dy>touchSlop*touchSlop
  }
  private fun resetVelocityTracker(){
    // One tracker per gesture: obtained lazily, cleared when reused, and recycled and nulled on
    // release.
    if(velocityTracker==null){
      velocityTracker=VelocityTracker.obtain()
    }else{
      velocityTracker!!.clear()
    }
  }
  //endregion


  //region 嵌套滚动
  override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
  }

  /**
   * Only touch-driven nested scrolls move the sheet.
   */
  override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
    return type==ViewCompat.TYPE_TOUCH
  }

  override fun onNestedScroll(
    target: View,
    dxConsumed: Int,
    dyConsumed: Int,
    dxUnconsumed: Int,
    dyUnconsumed: Int,
    type: Int
  ) {
    // Records that the child scrolled in this gesture, which lets onStopNestedScroll settle the
    // sheet.
    if(dyConsumed!=0){
      consumedScroll=true
    }
    //子元素已滚到顶部仍继续下拉时，余量由自身消耗，但不越过显示位置
    if(dyUnconsumed<0 && scrollY>-height && type==ViewCompat.TYPE_TOUCH){
      // Example: with show at -600, scrollY -580 and dyUnconsumed -50, the sheet moves by only
      // -20. When show is the top, the pull may run down to hidden.
      var maxOffset=if(getShowOffset()==0) -height else getShowOffset()
      // The overshoot is clamped at maxOffset, so a drag that passes it stops there.
      scrollBy(0,
               if(scrollY + dyUnconsumed < maxOffset)
                 maxOffset-scrollY
               else dyUnconsumed)
    }
  }

  override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
    //先消耗处理
    lastDy=dy
    // While the sheet is below its top, an upward scroll moves the sheet first: scrollY -100 with
    // dy 150 consumes 100 and leaves 50 for the child.
    if(dy>0 && scrollY<0){
      val delta = if (scrollY+dy>0) 0-scrollY else dy
      consumed[1]=delta
      scrollBy(0,delta)
    }
  }

  override fun onNestedPreFling(
    target: View,
    velocityX: Float,
    velocityY: Float
  ): Boolean {
    // Keeps onStopNestedScroll from settling the same gesture a second time.
    flungByNested=true
    //尚未到达顶部时由自身处理fling
    if(scrollY<0){
      if(velocityY>0){
        // Estimates the landing point only; the animation is aborted at once.
        scroller.fling(
          scrollX,
          scrollY,
          0,
          velocityY.toInt(),
          0,
          0,
          -maxFlingVelocity/2,
          maxFlingVelocity/2)
        val settleY=scroller.finalY
        scroller.abortAnimation()
        if(settleY>0){
          //落点会越过顶部，交给默认处理
          return super.onNestedPreFling(target, velocityX, velocityY)
        }
      }
      //看是否要关闭
      flingAndSettle(velocityY.toInt())
      // Consuming the fling keeps the child from flinging while the sheet settles.
      return true
    }
    return super.onNestedPreFling(target, velocityX, velocityY)
  }

  override fun onStopNestedScroll(target: View, type: Int) {
    //嵌套滚动结束且没有fling时，按最后一次滚动量估算速度再停靠
    if(consumedScroll&&!flungByNested&&type==ViewCompat.TYPE_TOUCH){
      // The last per-event delta stands in for a velocity. Scaling it by 60 treats each event as
      // one frame at 60 per second, so a dy of 20 becomes 1200.
      flingAndSettle(lastDy * 60)
    }
    // Clears the flags for the next nested gesture.
    consumedScroll=false
    lastDy=0
    flungByNested=false
  }
  //endregion
}
