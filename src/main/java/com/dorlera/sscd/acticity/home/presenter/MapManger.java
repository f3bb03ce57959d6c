/*
 * Wraps one Baidu MapView: it sets up the map UI, draws the user's location dot with a compass
 * heading, places one marker per park and shows a single shared info window for the tapped marker.
 * initConfig must run first, because it is the only place mBaiduMap is assigned and every other
 * map method uses it. The orientation sensor writes orientationX, and the next location update
 * reads it. The marker-click and map-click listeners share curMarker to decide whether a tap opens
 * or closes the window. isFristLocation makes only the first location update move the camera.
 */
package com.dorlera.sscd.acticity.home.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.dorlera.sscd.CdApplication;
import com.dorlera.sscd.R;
import com.dorlera.sscd.common.model.ParkModel;
import com.dorlera.sscd.utils.DensityUtil;
import com.dorlera.sscd.utils.StrUtil;
import com.dorlera.sscd.utils.map.CdOrientationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度地图操作类
 */
public class MapManger {
    /**
     * Fixed fallback point that setDefaultLocation uses both for the location dot and for the
     * first camera move.
     */
    public static final double SJZ_LATITUDE = 38.037203146;
    public static final double SJZ_LONGITUDE = 114.513498844;
    /**
     * Bundle key under which addMarkerToMap stores each marker's ParkModel and the marker click
     * listener reads it back, so both sides must use this same key.
     */
    public final String PARK = "park";
    /**
     * Marker whose info window is open now; a second tap on it closes the window, and a tap on
     * blank map clears it.
     */
    private Marker curMarker;

    private Context context;
    private MapView mapView;
    /**
     * Cached marker views, one per park state, inflated on first use and then reused for every
     * marker of that state.
     */
    private View dtParkView;
    private View nParkView;
    private View tParkView;
    private View dnParkView;
    /**
     * One info view shared by all info windows, so getInfoView rebinds its texts and click
     * handlers on every call.
     */
    private View infoView;

    /**
     * Must be set before an info window button is tapped, because the click handlers in
     * getInfoView call it without a null check.
     */
    private OnInfoClick onInfoClick;
    /**
     * True until a location update has centred the camera; setFristLocation(true) makes the next
     * update centre it again.
     */
    private boolean isFristLocation = true;
    private List<BitmapDescriptor> bdList = new ArrayList<>();
    private BaiduMap mBaiduMap;
    private List<Marker> mMarkList = new ArrayList<>();

    /**
     * Latest heading from the orientation sensor, in the units CdOrientationListener reports; it
     * is applied only on the next setLocationData or setDefaultLocation call.
     */
    private float orientationX;
    private CdOrientationListener myOrientationListener;

    /**
     * Only stores references; the map is not touched until initConfig.
     */
    public MapManger(Context context, MapView mapView) {
        this.context = context;
        this.mapView = mapView;
    }

    public void setFristLocation(boolean fristLocation) {
        isFristLocation = fristLocation;
    }

    /**
     * Must be called before any other map method, because mBaiduMap is assigned only here; with a
     * null mapView nothing is configured and mBaiduMap stays null.
     */
    public void initConfig() {
        if (mapView != null) {
            mBaiduMap = mapView.getMap();
            //设置缩放控件和比例尺是否需要显示。
            mapView.showZoomControls(true);
            mapView.showScaleControl(false);
            //设置地图的最小和最大级别。
            mBaiduMap.setMaxAndMinZoomLevel(21, 6);
            // 隐藏缩放控件,
            mapView.showZoomControls(false);
            //获取此地图的UI控制器对象
            UiSettings uiSettings = mBaiduMap.getUiSettings();
            uiSettings.setCompassEnabled(true);
            uiSettings.setOverlookingGesturesEnabled(false);//俯视手势
            uiSettings.setRotateGesturesEnabled(false);//旋转手势
            // The marker listener is registered here rather than in initLocation, so park markers
            // respond to taps even if location is never started.
            setOnMarkerClick();
        }


    }



    /**
     * 初始化定位模块
     */
    public void initLocation(Context context) {
        // Checks mapView but then uses mBaiduMap, so initConfig must already have run.
        if (mapView != null) {
            mBaiduMap.setMyLocationEnabled(true);
            // The location dot is drawn from the wz layout instead of the default icon; NORMAL
            // mode leaves the camera where it is when the location moves, and true turns on the
            // direction arrow fed by orientationX.
            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromView(
                    LayoutInflater.from(context).inflate(R.layout.wz, null)
            );
            // 开启定位图层
            mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                    true, mCurrentMarker));
            // The listener only writes orientationX; the heading takes effect on the next
            // setLocationData or setDefaultLocation call.
            if (myOrientationListener == null) myOrientationListener = new CdOrientationListener(context);
            myOrientationListener.setmOnOrientationListener(new CdOrientationListener.OnOrientationListener() {
                @Override
                public void onOrientationChanged(float x) {
                    orientationX = x;
                }
            });
            // Starts heading callbacks; onDestroy stops them.
            myOrientationListener.star();
            // Both listeners are set here, so map-click closing of the info window only works once
            // initLocation has run.
            setOnMapStatusChange();
            setOnMapClick();
        }
    }

    /**
     * Stops what initLocation started (the heading sensor and the location layer) and releases the
     * map; its owner calls this when it is destroyed.
     */
    public void onDestroy() {
        // The sensor is stopped even when mapView is null, since it may have been created
        // regardless.
        if (myOrientationListener != null) myOrientationListener.stop();
        if (mapView != null) {
            mBaiduMap.setMyLocationEnabled(false);
            mapView.onDestroy();
        }
    }

    public void setOnInfoClick(OnInfoClick onInfoClick){
        this.onInfoClick = onInfoClick;
    }

    /**
     * Has no mapView check, so it needs initConfig first; accuracy 0 gives a zero accuracy radius.
     */
    public void setDefaultLocation(){
        mBaiduMap.setMyLocationData(new MyLocationData.Builder()
                .accuracy(0f)
                .direction(orientationX)
                .latitude(SJZ_LATITUDE)
                .longitude(SJZ_LONGITUDE)
                .build());
        // Only the first call centres at zoom 18; later calls move just the dot, leaving the
        // user's panning alone.
        if (isFristLocation) {
            isFristLocation = false;
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(new LatLng(SJZ_LATITUDE, SJZ_LONGITUDE)).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    /**
     * 赋值到地图
     *
     * @param bdLocation
     */
    public void setLocationData(BDLocation bdLocation) {
        // A null location is ignored entirely and does not use up the first-location flag.
        if (bdLocation != null && mapView != null) {
            mBaiduMap.setMyLocationData(new MyLocationData.Builder()
                    .accuracy(0f)
                    .direction(orientationX)
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude())
                    .build());
            // For example, the first fix centres the camera at zoom 18, and the fixes after it
            // only move the dot.
            if (isFristLocation) {
                isFristLocation = false;
                setMapCenter(bdLocation);
            }
        }

    }

    /**
     * 设置地图中心点
     *
     * @param bdLocation
     */
    public void setMapCenter(BDLocation bdLocation) {
        // No mapView check, so this needs initConfig first; a null location leaves the camera
        // unchanged.
        if (bdLocation != null) {
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude())).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }


    /**
     * 添加停车场到地图
     *
     * @param list
     */
    public void addMarkerToMap(List<ParkModel> list) {
        // The open window belongs to a marker that is about to be removed, so it is hidden first.
        mBaiduMap.hideInfoWindow();
        // Each old overlay is removed from the map before the list is cleared, so mMarkList holds
        // only the markers of the latest call.
        if (mMarkList.size() > 0) {
            for (int i = 0; i < mMarkList.size(); i++) {
                mMarkList.get(i).remove();
            }
            mMarkList.clear();
        }
        // list must not be null; null entries are skipped and get no marker.
        for (int i = 0; i < list.size(); i++) {

            final ParkModel parkModel = list.get(i);
            if (parkModel != null) {
                MarkerOptions markerOptions = new MarkerOptions();
                LatLng latLng = new LatLng(parkModel.getLatitude(), parkModel.getLongitude());
                markerOptions.position(latLng);
                BitmapDescriptor bitmapDescriptor = null;
                // State 1 uses the marker_dt view, 2 marker_n, 3 marker_t and 4 marker_dn; any
                // other value falls back to marker_n.
                if (parkModel.getParkState() == 1) {
                    bitmapDescriptor = BitmapDescriptorFactory
                            .fromView(getDTParkView(CdApplication.getContext()));
                } else if (parkModel.getParkState() == 2) {
                    bitmapDescriptor = BitmapDescriptorFactory
                            .fromView(getNParkView(CdApplication.getContext()));
                } else if (parkModel.getParkState() == 3) {
                    bitmapDescriptor = BitmapDescriptorFactory
                            .fromView(getTParkView(CdApplication.getContext()));
                } else if (parkModel.getParkState() == 4) {
                    bitmapDescriptor = BitmapDescriptorFactory
                            .fromView(getDNParkView(CdApplication.getContext()));
                } else {
                    bitmapDescriptor = BitmapDescriptorFactory
                            .fromView(getNParkView(CdApplication.getContext()));
                }
                markerOptions.icon(bitmapDescriptor);
                // The park travels inside the marker itself, so the click handler can rebuild the
                // info window without looking up an index.
                Bundle bundle = new Bundle();
                bundle.putSerializable(PARK, parkModel);
                markerOptions.extraInfo(bundle);
                Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
                // zIndex is the free fast-charger count plus 2; for example, 3 free fast chargers
                // gives 5, so parks with more free fast chargers draw above overlapping ones.
                marker.setZIndex(parkModel.getFreeFastChargerNum() + 2);
                mMarkList.add(marker);
            }
        }

    }

    public void setOnMarkerClick() {
        //添加覆盖物点击监听
        mBaiduMap.setOnMarkerClickListener(
                new BaiduMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(final Marker marker) {
                        // Tapping the marker whose window is already open closes it and clears
                        // curMarker, so the next tap opens it again.
                        if (curMarker != null) {
                            // 如果点击自身,就隐藏自己
                            if (curMarker == marker) {
                                mapView.getMap().hideInfoWindow();
                                curMarker = null;
                                return false;
                            }
                        }
                        mapView.getMap().hideInfoWindow();
                        // Works because every marker added by addMarkerToMap carries its ParkModel
                        // under PARK.
                        final ParkModel parkModel = (ParkModel) marker.getExtraInfo().getSerializable(PARK);
                        View infoView = getInfoView(CdApplication.getContext(), parkModel);
                        // The window is anchored at the park's coordinates and offset by -52dp,
                        // converted to pixels for the screen density.
                        InfoWindow infoWindow = new InfoWindow(infoView, new LatLng(parkModel.getLatitude(), parkModel.getLongitude()), DensityUtil.dp2px(CdApplication.getContext(),
                                -52));
                        // 显示InfoWindow
                        mapView.getMap().showInfoWindow(infoWindow);
                        curMarker = marker;
                        return false;
                    }
                });
    }

    private void setOnMapClick() {
        mBaiduMap.setOnMapClickListener(
                new BaiduMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        // Clearing curMarker here means the next tap on the previously open marker
                        // opens its window instead of toggling it shut.
                        curMarker = null;
                        mBaiduMap.hideInfoWindow();
                    }

                    @Override
                    public boolean onMapPoiClick(MapPoi mapPoi) {
                        return false;
                    }
                });
    }

    /**
     * 地图中心改变
     */
    private void setOnMapStatusChange() {
        // All three callbacks are empty, so camera moves trigger nothing at present.
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

            }
        });
    }

    class DTParkViewHolder {
    }

    /**
     * Inflates marker_dt once and caches it; the context is used only on that first call, and the
     * empty holder is just stored as the tag.
     */
    public View getDTParkView(Context context) {
        DTParkViewHolder dtParkHolder = null;
        if (dtParkView == null) {
            dtParkHolder = new DTParkViewHolder();
            dtParkView = View.inflate(context, R.layout.marker_dt, null);
            dtParkView.setTag(dtParkHolder);
        } else {
            dtParkHolder = (DTParkViewHolder) dtParkView.getTag();
        }
        return dtParkView;
    }

    class NParkViewHolder {
    }

    /**
     * Same caching as getDTParkView, for the marker_n layout that is also the fallback icon.
     */
    public View getNParkView(Context context) {
        NParkViewHolder nParkHolder = null;
        if (nParkView == null) {
            nParkHolder = new NParkViewHolder();
            nParkView = View.inflate(context, R.layout.marker_n, null);
            nParkView.setTag(nParkHolder);
        } else {
            nParkHolder = (NParkViewHolder) nParkView.getTag();
        }
        return nParkView;
    }

    class TParkViewHolder {
    }

    /**
     * Same caching as getDTParkView, for the marker_t layout.
     */
    public View getTParkView(Context context) {
        TParkViewHolder tParkHolder = null;
        if (tParkView == null) {
            tParkHolder = new TParkViewHolder();
            tParkView = View.inflate(context, R.layout.marker_t, null);
            tParkView.setTag(tParkHolder);
        } else {
            tParkHolder = (TParkViewHolder) tParkView.getTag();
        }
        return tParkView;
    }

    class DNParkViewHolder {
    }

    /**
     * Same caching as getDTParkView, for the marker_dn layout.
     */
    public View getDNParkView(Context context) {
        DNParkViewHolder dnParkHolder = null;
        if (dnParkView == null) {
            dnParkHolder = new DNParkViewHolder();
            dnParkView = View.inflate(context, R.layout.marker_dn, null);
            dnParkView.setTag(dnParkHolder);
        } else {
            dnParkHolder = (DNParkViewHolder) dnParkView.getTag();
        }
        return dnParkView;
    }

    /**
     * Keeps the child views found once in info_mark, so repeated calls skip findViewById.
     */
    class InfoViewHolder {
        public TextView mPark_name;
        public LinearLayout park_ll;
        public TextView mFast_free;
        public TextView mSlow_free;
        public TextView mPark_fee;
        public TextView mPark_km;
        public TextView mPark_add;
        public RelativeLayout mPark_navigation;
    }

    /**
     * On the first call it inflates info_mark and looks up its children into a holder stored as
     * the tag; later calls read the holder back and only rebind.
     */
    public View getInfoView(Context context, final ParkModel parkModel) {
        InfoViewHolder infoHolder = null;
        if (infoView == null) {
            infoHolder = new InfoViewHolder();
            infoView = LayoutInflater.from(context).inflate(R.layout.info_mark,
                    null);
            infoHolder.mPark_name = infoView
                    .findViewById(R.id.park_name);
            infoHolder.park_ll = infoView.findViewById(R.id.park_ll);
            infoHolder.mFast_free = infoView.findViewById(R.id.fast_free);
            infoHolder.mSlow_free = infoView.findViewById(R.id.slow_free);
            infoHolder.mPark_fee = infoView.findViewById(R.id.park_fee);
            infoHolder.mPark_add = infoView.findViewById(R.id.park_add);
            infoHolder.mPark_navigation = infoView.findViewById(R.id.park_navigation);
            infoHolder.mPark_km = infoView.findViewById(R.id.park_km);
            infoView.setTag(infoHolder);
        } else {
            infoHolder = (InfoViewHolder) infoView.getTag();
        }
        // Every field is rewritten on each call, since the same view served the previously tapped
        // park.
        infoHolder.mPark_name.setText(parkModel.getParkName());
        infoHolder.mFast_free.setText("空闲" + parkModel.getFreeFastChargerNum());
        infoHolder.mSlow_free.setText("空闲" + parkModel.getFreeSlowChargerNum());
        infoHolder.mPark_fee.setText("当前：" + StrUtil.toDoubleFloat(parkModel.getCurrentElectric()) + "元/度");
        // Region, district and street names are joined with no separators.
        infoHolder.mPark_add.setText(parkModel.getAddrRegion2Name() + parkModel.getAddrRegion3Name() + parkModel.getAddStreet());
        infoHolder.mPark_km.setText(parkModel.getDistances());

        // Handlers are replaced on each call so they capture the park being shown now, not an
        // earlier one.
        infoHolder.mPark_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInfoClick.onNaviClick(parkModel);
            }
        });
        infoHolder.park_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInfoClick.onParkClick(parkModel);
            }
        });
        return infoView;
    }

    /**
     * park_ll taps go to onParkClick and navigation taps go to onNaviClick, each with the park
     * whose window is open.
     */
    public interface OnInfoClick{
        void onParkClick(ParkModel parkModel);
        void onNaviClick(ParkModel parkModel);
    }

}
