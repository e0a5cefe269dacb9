/*
 * Base screen for a single order. onCreate reads the order id and type from the launching intent,
 * loads the matching order and its dynamic record, and starts the location service only when both
 * exist; otherwise it clears canNext and shows a toast. Between onStart and onStop, two receivers
 * are registered: one passes location fixes to changeMapLocAndMeterMoney, the other reacts to
 * cancel broadcasts for this order. searchLine and onGetDrivingRouteResult share childMp, so a
 * route is drawn on the map most recently passed to searchLine.
 */
package com.taltanix.daijia.driver.sxsbzcsjdaijia.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.DriverApp;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.R;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.bean.DJOrder;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.bean.HYOrder;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.bean.PTOrder;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.bean.ZCOrder;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.utils.OrderRelevantDelete;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.utils.ToastUtil;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.widget.DrivingRouteOverlay;

import java.util.List;

public class OrderBaseActivity extends BaseActivity implements
		OnGetRoutePlanResultListener {
	public static final String ACTION_ORDER_CANCEL = "com.taltanix.daijia.driver.sxsbzcsjdaijia.ACTION_ORDER_CANCEL";
	/**
	 * 订单撤销
	 */
	public static final int CANCEL_ORDER = 0;

	/**
	 * Only 0 and 2 are compared in CancelOrderReceiver, so this value, like any unmatched type,
	 * falls through to the recover_order message.
	 */
	public static final int REVOKE_ORDER = 1;

	public static final int COMPLETE_ORDER=2;

	/**
	 * Set to false in onCreate when either order record cannot be found.
	 */
	protected boolean canNext = true;

	protected static DriverApp mApp;
	protected long orderId;
	protected String orderType;
	protected BaseOrder baseOrder;
	protected DynamicOrder dynamicOrder;

	protected RoutePlanSearch mSearch;

	/**
	 * Set by searchLine and read when the asynchronous driving result arrives, so a second search
	 * before the first returns redirects both results to the newer map.
	 */
	private BaiduMap childMp; //公用地图控件的控制器


	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// A null result or any search error draws nothing.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			List<DrivingRouteLine> routeLines = result.getRouteLines();
			if(routeLines != null && routeLines.size() != 0){
				// Only the first suggested route is drawn; any others are ignored.
				DrivingRouteLine routeLine = routeLines.get(0);
				// If searchLine was never called, the route is found but not shown.
				if(childMp != null){
					DrivingRouteOverlay overlay = new DrivingRouteOverlay(childMp);
					overlay.setData(routeLine);
					overlay.addToMap();
				}
			}
		}

	}

	@Override
	public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

	}

	/**
	 * Needs onCreate to have run first, since mSearch is created there.
	 */
	protected void searchLine(DrivingRoutePlanOption option, BaiduMap mp){
		childMp = mp;
		mSearch.drivingSearch(option);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra yields id 0, which the lookups below treat like any other id.
		orderId = getIntent().getLongExtra("orderId", 0);
		orderType = getIntent().getStringExtra("orderType");
		mApp = DriverApp.getInstance();

		mSearch = RoutePlanSearch.newInstance();
		// Route results from mSearch come back to this activity's callbacks above.
		mSearch.setOnGetRoutePlanResultListener(this);
		// The type string selects the order table. An unrecognised type leaves baseOrder null,
		// which takes the not-found branch below.
		if (orderType.equals("daijia")) {
			baseOrder = DJOrder.findByID(orderId);
		} else if (orderType.equals("zhuanche")) {
			baseOrder = ZCOrder.findByID(orderId);
		} else if (orderType.equals("freight")) {
			baseOrder = HYOrder.findByID(orderId);
		} else if (orderType.equals("errand")) {
			baseOrder = PTOrder.findByID(orderId);
		} else if (orderType.equals("zhuanxian")) {
			baseOrder = ZXOrder.findByID(orderId);
		}
		dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
		if (baseOrder == null || dynamicOrder == null) {
			canNext = false;
			ToastUtil.showMessage(DriverApp.getInstance(), "当前订单不存在");
			return;
		}
		// Reached only when both records exist, so location tracking does not start for a missing
		// order.
		DriverApp.getInstance().startLocService();
	}
	public LocationReciver locationReciver;
	public CancelOrderReceiver cancelOrderReceiver;
	@Override
	protected void onStart() {
		super.onStart();
		locationReciver = new LocationReciver();
		IntentFilter filter = new IntentFilter("com.taltanix.daijia.driver.sxsbzcsjdaijia.location.ON_GET_LOCATION");
		// Registered in onStart and paired with the unregister calls in onStop, so broadcasts
		// reach this screen only while it is visible.
		registerReceiver(locationReciver, filter, BROADCAST_PERMISSION, null);

		cancelOrderReceiver = new CancelOrderReceiver();
		IntentFilter cancelFilter = new IntentFilter(ACTION_ORDER_CANCEL);
		registerReceiver(cancelOrderReceiver, cancelFilter, BROADCAST_PERMISSION, null);
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(locationReciver);
		unregisterReceiver(cancelOrderReceiver);
	}

	/**
	 * Does nothing here. It is called for each location fix while the order's dynamic record still
	 * exists.
	 */
	protected void changeMapLocAndMeterMoney(BDLocation loc) {

	}

	/**
	 * 定位广播
	 */
	class LocationReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			BDLocation loc = intent
					.getParcelableExtra("params_location");
			// The record is looked up again on every fix, so updates stop once the order has been
			// deleted, for example after the cancel dialog is confirmed.
			DynamicOrder checkO = DynamicOrder.findByIDAndType(orderId,
					orderType);
			if (checkO != null) {
				changeMapLocAndMeterMoney(loc);
			}
		}
	}
	class CancelOrderReceiver extends BroadcastReceiver  {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("CancelReceiver","has receive cancel BroadcastReceiver");
			// Missing type gives -1, which matches neither case below and keeps the recover_order
			// text. Type 0 shows delete_order and type 2 shows order_complete.
			int actionType = intent.getIntExtra("type", -1);
			Log.e("CancelReceiver","actionType--->"+actionType);
			final long id = intent.getLongExtra("orderId",0);
			// This local shadows the field. The check below compares it with
			// OrderBaseActivity.this.orderType, so inside the click handler both values are equal.
			final String orderType = intent.getStringExtra("orderType");
			Log.e("aaaa","orderId--->"+orderId+"----id-->"+id);
			// Broadcasts for other orders are ignored. Both the id and the type must match.
			if(orderId == id&&OrderBaseActivity.this.orderType.equals(orderType)) {
				String content = getString(R.string.recover_order);
				if (actionType == CANCEL_ORDER) {
					content = getString(R.string.delete_order);
				}
				if (actionType == COMPLETE_ORDER) {
					content = getString(R.string.order_complete);
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(OrderBaseActivity.this);
				builder.setTitle(getString(R.string.hint));
				builder.setMessage(content);
				builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The activity finishes before its dynamic record and related data are
						// deleted.
						finish();
						DynamicOrder dynamicOrder = DynamicOrder.findByIDAndType(orderId,orderType);
						if(dynamicOrder!=null){
							dynamicOrder.delete();
							//删除订单后，删除订单关联的数据路径显示
							OrderRelevantDelete.delete(dynamicOrder.orderId, dynamicOrder.orderType);
						}
					}
				});
				// The dialog cannot be dismissed with back, so the driver must confirm, which
				// closes the screen.
				builder.setCancelable(false);
				AlertDialog dialog = builder.create();
				dialog.show();
				}
			}
	}

}
