/*
 * Shows a Baidu map for one kind of car service. Places come either from a list passed in as
 * arguments or from a keyword POI search around the vehicle or the last saved fix. The map also
 * shows the user's own position from a repeating location client, the vehicle position fetched
 * from the server, and optionally a driving history track or a planned driving route. The fields
 * serviceType, vehiclePosition, userAddress and locationMarker are shared by the fragment's
 * callbacks, so the result drawn depends on which of them have been filled when each asynchronous
 * answer arrives. Setup flows from onViewCreated through initMap into setupLocationData. onResume
 * and onPause start and stop location. Teardown is split between onDestroyView (client, map view,
 * searches) and onDestroy (icons).
 */
package com.lantavo.car.ui.map;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption.DrivingPolicy;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lantavo.car.R;
import com.lantavo.car.common.LocationPreference;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.model.LocationAddress;
import com.lantavo.car.model.LocationInfo;
import com.lantavo.car.model.UserType;
import com.lantavo.car.ui.base.BaseFragment;
import com.lantavo.car.util.LocationMapUtil;
import com.lantavo.car.util.LogUtil;
import com.lantavo.car.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The host can also drive the map from outside through the public methods searchNearby,
 * planDrivingRoute, loadHistoryTrack, toggleTraffic, refreshOverlays and loadVehicleLocation; all
 * of them use baiduMap, so they need the view to have been created.
 */
public class MapServiceFragment extends BaseFragment {
    BaiduMap baiduMap = null;
    private MapView mapView = null;
    /**
     * Created lazily by startLocation and set back to null in onDestroyView, so a rebuilt view
     * gets a fresh client on its next start.
     */
    public LocationClient locationClient;
    /**
     * These descriptors are made once per instance at field initialisation and reused for every
     * marker of their kind until onDestroy recycles them.
     */
    BitmapDescriptor repairIcon = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_mark_garage);
    BitmapDescriptor gasIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark_gas);
    BitmapDescriptor parkingIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark_parking);
    BitmapDescriptor washIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark_wash);
    BitmapDescriptor vehicleIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_car_mark);
    BitmapDescriptor myLocationIcon = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_me_localtion);
    BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_track_start);
    BitmapDescriptor endIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_track_end);
    private MyLocationListener locationListener = new MyLocationListener();
    private RoutePlanSearch routePlanSearch = null;
    DrivingRouteOverlay routeOverlay;
    /**
     * Stays true until the first fix that has coordinates; that fix is handed to
     * showCurrentLocation as its animate flag, so only the first one moves the camera.
     */
    boolean firstLocation = true;
    /**
     * The single marker for the user's own position. It is handed back to
     * LocationMapUtil.addMarker as the first argument and replaced with what it returns, while
     * every other marker passes null.
     */
    Marker locationMarker = null;
    /**
     * Null until the first usable fix; afterwards it holds the latest fix, which is redrawn
     * whenever the map is cleared.
     */
    LocationAddress userAddress = null;
    /**
     * Taken from the "index" argument. 1 is gas, 2 parking, 3 repair and 6 wash. A value of zero
     * or below runs no search and selects zoom 16 instead of 14.
     */
    int serviceType;
    /**
     * Set either from the first entry of the passed-in list or from the server. Once it is set,
     * POI results, location fixes and searches for general users centre on the vehicle instead of
     * the user.
     */
    LatLng vehiclePosition;

    /**
     * Places passed in by the caller. While it holds entries, searchNearby ignores calls for the
     * type that is already shown.
     */
    private ArrayList<LocationAddress> locationList;
    private PoiSearch poiSearch;
    private OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {

        @Override
        public void onGetPoiResult(PoiResult result) {
            // Closes the progress dialog that searchNearby opened before starting the search.
            VolleyUtil.getInstance().dismissDialog();
            // An empty or missing result only shows a dialog saying nothing was found nearby; the
            // markers already on the map stay.
            if (result == null || result.getAllPoi() == null || result.getAllPoi().size() <= 0
                    || result.getTotalPoiNum() <= 0) {
                ConfirmDialog.show(getActivity(), "附近查询不到相应地点");
                return;
            }

            // Parking is the fallback, so a type outside 1, 2, 3 and 6 still gets an icon.
            BitmapDescriptor markerIcon = parkingIcon;
            if (serviceType == 2) {
                markerIcon = parkingIcon;
            } else if (serviceType == 3) {
                markerIcon = repairIcon;
            } else if (serviceType == 1) {
                markerIcon = gasIcon;
            } else if (serviceType == 6) {
                markerIcon = washIcon;
            }
            // clear removes every overlay, including the vehicle marker, the user marker and any
            // track, which is why the vehicle or the user is drawn again below.
            baiduMap.clear();

            // 显示结果
            for (PoiInfo poiInfo : result.getAllPoi()) {
                LatLng poiPosition = new LatLng(poiInfo.location.latitude, poiInfo.location.longitude);
                LocationMapUtil.addMarker(null, baiduMap, poiPosition, markerIcon, poiInfo.name);
            }

            // The map centres on the vehicle only when it is both configured and available and its
            // position is known; otherwise it centres on the last user fix, if there is one.
            if (dataManager.isVehicleConfigured() && dataManager.isVehicleAvailable() && vehiclePosition != null) {
                if (vehiclePosition != null) {
                    LocationMapUtil.addMarker(null, baiduMap, vehiclePosition, vehicleIcon, "您的车辆");
                    centerMapWithZoom(vehiclePosition.latitude, vehiclePosition.longitude,
                            serviceType <= 0 ? 16f : 14f);
                }
            } else {
                if (userAddress != null) {
                    LatLng latLng = new LatLng(userAddress.getLocation().getLatitudeValue(),
                            userAddress.getLocation().getLongitudeValue());
                    // The user marker is re-added and its reference replaced, because the clear
                    // above took it off the map.
                    locationMarker = LocationMapUtil.addMarker(locationMarker, baiduMap, latLng,
                            myLocationIcon, userAddress.getName());
                    centerMapWithZoom(latLng.latitude, latLng.longitude,
                            serviceType <= 0 ? 16f : 14f);
                }
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the layout is inflated here; the map itself is set up in onViewCreated once the
        // MapView can be found.
        return inflater.inflate(R.layout.a_fragment_map, container, false);
    }

    @Override
    public void onDestroyView() {
        // Unregistering the listener and dropping the client lets onResume build a new client for
        // a recreated view. The two searches are destroyed here because onViewCreated and initMap
        // create new ones.
        super.onDestroyView();
        if (locationClient != null) {
            stopLocation();
            locationClient.unRegisterLocationListener(locationListener);
            locationClient = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        routePlanSearch.destroy();
        poiSearch.destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The icons are made once per fragment instance, so they are recycled with the instance,
        // not with its view, which the back stack may build again.
        repairIcon.recycle();
        gasIcon.recycle();
        parkingIcon.recycle();
        vehicleIcon.recycle();
        myLocationIcon.recycle();
        washIcon.recycle();
        startIcon.recycle();
        endIcon.recycle();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The client is kept but stopped. The listener is unregistered because startLocation
        // registers it again on every call, and this keeps it registered only once.
        if (locationClient != null) {
            stopLocation();
            locationClient.unRegisterLocationListener(locationListener);
        }
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the start when the client is already running, so the listener is not registered
        // twice.
        if (locationClient == null || !locationClient.isStarted()) {
            startLocation();
        }
        // MapView must be told about the host's resume and pause to keep its rendering in step.
        mapView.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // serviceType must be set before initMap, because setupLocationData uses it to choose the
        // icons and the search keyword.
        if (getArguments() != null) {
            serviceType = getArguments().getInt("index");
        }
        // Created before initMap because setupLocationData may go straight into searchNearby,
        // which passes this instance to the search.
        poiSearch = PoiSearch.newInstance();
        mapView = (MapView) view.findViewById(R.id.mapView);
        initMap();
        // Settings are only fetched for a configured vehicle; a successful answer goes on to load
        // the vehicle's position.
        if (dataManager.isVehicleConfigured()) {
            loadSettings();
        }
    }

    private void loadSettings() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", dataManager.getDecryptedPref("uid"));
        VolleyUtil.getInstance().sendRequest(getActivity(),
                "https://www.service.example/MobileClient2/getSettingInfoV3",
                params, new HttpListener() {

                    @Override
                    public void onJsonResult(JsonObject result) {
                        super.onJsonResult(result);
                        // Code 0 is success; any other code is passed to dataManager, which shows
                        // a message and handles the error.
                        int errorCode = result.get("errorCode").getAsInt();
                        if (errorCode == 0) {
                            // A gpsStatus of 1 is stored as true under "is_gps_open"; any other
                            // number is stored as false.
                            boolean isGps = result.get("gpsStatus").getAsInt() == 1;
                            dataManager.saveBoolPref("is_gps_open", isGps);

                            // If the broadcast fails, for example because no activity is attached
                            // when the response arrives, the failure is ignored so the vehicle
                            // position is still loaded.
                            try {
                                Intent intent = new Intent();
                                intent.setAction("com.lantavo.car.refresh.history.statelcmf");
                                getActivity().sendBroadcast(intent);
                            } catch (Exception e) {
                            }

                            // The vehicle position is requested only when the vehicle is
                            // configured and also available.
                            if (dataManager.isVehicleConfigured() && dataManager.isVehicleAvailable()) {
                                loadVehicleLocation();
                            }
                        } else {
                            dataManager.showErrorByCode(errorCode);
                            dataManager.handleJsonError(errorCode, result);
                        }
                    }
                }, true);
    }

    private void initMap() {
        baiduMap = mapView.getMap();
        setupLocationData();
        baiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(final Marker marker) {
                // A marker without an extra-info bundle consumes the tap without opening a window.
                // Otherwise the window's title text comes from the bundle's "info" string.
                if (marker == null || marker.getExtraInfo() == null)
                    return true;
                final String title = marker.getExtraInfo().getString("info");
                View markerView = LayoutInflater.from(getActivity()).inflate(R.layout.a_layout_marker_info, null);
                ImageView markerImageLogo = (ImageView) markerView.findViewById(R.id.marker_image_logo);
                TextView markerTitle = (TextView) markerView.findViewById(R.id.marker_title);

                markerTitle.setText(TextUtils.isEmpty(title) ? "" : title);
                // 根据不同的地点类型显示相应的logo
                switch (serviceType) {
                    case 2:
                        markerImageLogo.setImageResource(R.drawable.icon_map_parking);
                        break;
                    case 3:
                        markerImageLogo.setImageResource(R.drawable.icon_map_repair);
                        break;
                    case 1:
                        markerImageLogo.setImageResource(R.drawable.icon_map_gas);
                        break;
                    case 6:
                        markerImageLogo.setImageResource(R.drawable.icon_map_wash);
                        break;
                    default:
                        break;
                }


                final LatLng markerPosition = marker.getPosition();
                // The marker's position is converted to screen pixels, raised 150 pixels and
                // converted back to map coordinates, so the window sits the same distance above
                // the marker at any zoom level.
                Point screenPoint = baiduMap.getProjection().toScreenLocation(markerPosition);
                screenPoint.y -= 150; // 信息窗口显示在标记上方
                LatLng infoPosition = baiduMap.getProjection().fromScreenLocation(screenPoint);
                InfoWindow infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(markerView), infoPosition, -10,
                        new InfoWindow.OnInfoWindowClickListener() {
                            @Override
                            public void onInfoWindowClick() {
                                try {
                                    // A marker at 39.9, 116.4 titled A yields
                                    // "geo:39.9,116.4?q=A". Any installed app that handles geo
                                    // URIs can open it; if none does, startActivity throws, and
                                    // the catch asks the user to install a navigation app.
                                    StringBuilder sb = new StringBuilder()
                                            .append("geo:")
                                            .append(marker.getPosition().latitude)
                                            .append(",")
                                            .append(marker.getPosition().longitude)
                                            .append("?q=")
                                            .append(title);
                                    Uri uri = Uri.parse(sb.toString());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ConfirmDialog.show(getActivity(), "没有找到导航软件，请安装导航软件");
                                }
                            }
                        });
                baiduMap.showInfoWindow(infoWindow);
                return true;
            }
        });

        baiduMap.setOnMapClickListener(new OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping empty map closes the open info window. Returning false for POI taps
                // leaves them to the map's default handling.
                baiduMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        // The route search exists only after initMap, so planDrivingRoute must not be called
        // before the view is created.
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(new MySearchListener());
    }

    private void setupLocationData() {
        // Only the first three children of the MapView are checked, and only ZoomControls among
        // them are hidden; no other child is touched.
        for (int i = 0; i < 3; i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
        }

        locationList = new ArrayList<LocationAddress>();
        if (getArguments() != null && getArguments().containsKey("locationList")) {
            locationList
                    .addAll((ArrayList<LocationAddress>) getArguments().getSerializable(
                            "locationList"));
        }
        // A non-empty list is drawn as given. With an empty list, searchNearby always gets past
        // its early return, because that return needs a non-empty list.
        if (locationList.size() > 0) {
            showLocationList();
        } else {
            // 没有传入地点时搜索周边
            searchNearby(serviceType);
        }

        // Location starts after the markers are drawn. Fixes then recentre the map only on the
        // first fix, and after that only move the user marker.
        startLocation();

        // Page "-1" is the day labelled yesterday in loadHistoryTrack.
        if (getArguments() != null && getArguments().getBoolean("showHistory")) {
            loadHistoryTrack("-1");
        }
    }

    private void showLocationList() {
        boolean showHistory = false;
        if (getArguments() != null && getArguments().getBoolean("showHistory")) {
            showHistory = true;
        }
        // With the history flag set, the map is not cleared, so anything already drawn stays.
        if (!showHistory) {
            baiduMap.clear();
        }
        for (int i = 0; i < locationList.size(); i++) {
            LocationAddress address = locationList.get(i);
            LatLng point = new LatLng(address.getLocation().getLatitudeValue(), address.getLocation()
                    .getLongitudeValue());
            point = normalize(point);
            // 第一个点是车
            if (i == 0 && dataManager.isVehicleAvailable()) {
                vehiclePosition = point;
                LocationMapUtil.addMarker(null, baiduMap, point, vehicleIcon, address.getName());
                centerMapWithZoom(point.latitude, point.longitude, baiduMap.getMapStatus().zoom >= 16f ?
                        14f : baiduMap.getMapStatus().zoom);
            } else if (serviceType == 2) {
                LocationMapUtil.addMarker(null, baiduMap, point, parkingIcon, address.getName());
            } else if (serviceType == 3) {
                LocationMapUtil.addMarker(null, baiduMap, point, repairIcon, address.getName());
            } else if (serviceType == 1) {
                LocationMapUtil.addMarker(null, baiduMap, point, gasIcon, address.getName());
            } else if (serviceType == 6) {
                LocationMapUtil.addMarker(null, baiduMap, point, washIcon, address.getName());
            }
        }

        // The map centres on the vehicle, or on the first place when the list's first entry was not
        // taken as the vehicle. Wash places are framed at zoom 11 and everything else at 14.
        LatLng centre = vehiclePosition != null ? vehiclePosition : new LatLng(locationList.get(0)
                .getLocation().getLatitudeValue(), locationList.get(0).getLocation().getLongitudeValue());
        if(serviceType==6){
            centerMapWithZoom(centre.latitude, centre.longitude, 11f);
        }else{
            centerMapWithZoom(centre.latitude, centre.longitude, 14f);
        }
        // The user marker is added only if a fix has already arrived; later fixes add or move it
        // through showCurrentLocation.
        if (userAddress != null) {
            LatLng position = new LatLng(userAddress.getLocation().getLatitudeValue(),
                    userAddress.getLocation().getLongitudeValue());
            locationMarker = LocationMapUtil.addMarker(locationMarker, baiduMap, position,
                    myLocationIcon, userAddress.getName());
        }
    }

    private LatLng normalize(LatLng point) {
        return point;
    }

    /**
     * The route is requested with the time-first driving policy. The answer arrives asynchronously
     * in MySearchListener, which swaps out any previous route overlay.
     */
    public void planDrivingRoute(LocationInfo from, LocationInfo to) {
        LatLng fromPoint = new LatLng(from.getLatitudeValue(), from.getLongitudeValue());
        PlanNode planNodeFrom = PlanNode.withLocation(fromPoint);
        LatLng toPoint = new LatLng(to.getLatitudeValue(), to.getLongitudeValue());
        PlanNode planNodeTo = PlanNode.withLocation(toPoint);
        DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption();
        drivingRoutePlanOption.from(planNodeFrom).to(planNodeTo)
                .policy(DrivingPolicy.ECAR_TIME_FIRST);
        routePlanSearch.drivingSearch(drivingRoutePlanOption);
    }

    public void searchNearby(int serviceType) {
        // A repeat call for the type already shown from a passed-in list does nothing. Any other
        // call stores the new type first, even one of zero or below that runs no search, and that
        // changes the icons and zoom used afterwards.
        if (this.serviceType == serviceType && locationList.size() > 0) {
            return;
        }
        this.serviceType = serviceType;
        // An empty group id counts as 0; a value that is not a number makes parseInt throw.
        String groupId = dataManager.getDecryptedPref("userGroupId");
        int group = 0;
        if (!TextUtils.isEmpty(groupId)) {
            group = Integer.parseInt(groupId);
        }
        if (this.serviceType > 0) {
            // The keywords are parking lot, car repair, gas station and car wash; positive types
            // outside these four search for parking lots.
            String keyword = "停车场";

            if (this.serviceType == 2) {
                keyword = "停车场";
            } else if (this.serviceType == 3) {
                keyword = "汽车维修";
            } else if (this.serviceType == 1) {
                keyword = "加油站";
            } else if (this.serviceType == 6) {
                keyword = "洗车店";
            }
            // The dialog stays open until poiListener gets a result and dismisses it.
            VolleyUtil.getInstance().showDialog(getActivity());
            //获取上次定位的位置
            LocationInfo locationInfo = LocationPreference.getLocationInfo(getActivity());
            // The search centre is the last fix that MyLocationListener saved. General end users
            // with an available, known vehicle search around the vehicle instead.
            LatLng point = new LatLng(locationInfo.getLatitudeValue(), locationInfo.getLongitudeValue());
            //如果是终端用户，获取车辆的位置
            if (group == UserType.user_autolink_general.getValue()
                    && dataManager.isVehicleAvailable() && vehiclePosition != null) {
                point = vehiclePosition;
            }
            LocationMapUtil.getInstance(getActivity()).searchPoi(baiduMap, keyword,
                    poiSearch,
                    poiListener,
                    point);
        }
    }

    /**
     * Page "-1" is labelled yesterday, "-2" the day before and "-3" three days ago in the
     * empty-track message; any other page is labelled today.
     */
    public void loadHistoryTrack(final String page) {

        if (dataManager.isVehicleConfigured()) {
            boolean showHistory = false;
            if (getArguments() != null && getArguments().getBoolean("showHistory")) {
                showHistory = true;
            }

            // The request carries the user info map with the page added to it.
            HashMap<String, String> params = dataManager.getUserInfoMap();
            params.put("page", page);
            VolleyUtil.getInstance().sendRequest(getActivity(),
                    "https://www.service.example/MobileClient2/getVehicleHistoricalTrackV3", params,
                    new HttpListener() {

                        @Override
                        public void onJsonResult(JsonObject result) {
                            super.onJsonResult(result);
                            int errorCode = result.get("errorCode").getAsInt();
                            if (errorCode == 0) {
                                JsonObject trackJson = result.get("historicalTrack")
                                        .getAsJsonObject();
                                String day = "今天";

                                if ("-1".equals(page)) {
                                    day = "昨天";
                                }
                                if ("-2".equals(page)) {
                                    day = "前天";
                                }
                                if ("-3".equals(page)) {
                                    day = "大前天";
                                }

                                // The coordinates array is read by Gson as LocationInfo objects. A
                                // missing or empty array only shows a toast saying there is no
                                // driving track for that day; otherwise LocationMapUtil draws the
                                // track with the start and end icons.
                                if (trackJson.has("coordinates")) {
                                    List<LocationInfo> locationList = new Gson()
                                            .fromJson(
                                                    trackJson.get("coordinates"),
                                                    new TypeToken<List<LocationInfo>>() {
                                                    }
                                                            .getType());
                                    if (locationList == null || locationList.isEmpty()) {
                                        dataManager.showShortToast(day + "没有行车轨迹哦~");
                                    } else {
                                        LocationMapUtil.getInstance(getActivity())
                                                .drawTrack(locationList, baiduMap, startIcon,
                                                        endIcon);
                                    }

                                } else {
                                    dataManager.showShortToast(day + "没有行车轨迹哦~");
                                }
                            } else {
                                dataManager.showErrorByCode(errorCode);
                                dataManager.handleJsonError(errorCode, result);
                            }
                        }
                    }, !showHistory);
        }
    }

    public int getServiceType() {
        return serviceType;
    }

    /**
     * Returns the field itself, so changes a caller makes affect the early-return check in
     * searchNearby.
     */
    public ArrayList<LocationAddress> getLocationList() {
        return locationList;
    }

    /**
     * Clears every overlay, including POI markers, any track and any route, and redraws only the
     * vehicle and the user marker, each only when its position is known.
     */
    public void refreshOverlays() {
        baiduMap.clear();
        if (vehiclePosition != null) {
            LocationMapUtil.addMarker(null, baiduMap, vehiclePosition, vehicleIcon, "您的车辆");
        }
        if (userAddress != null) {
            LatLng latLng = new LatLng(userAddress.getLocation().getLatitudeValue(),
                    userAddress.getLocation().getLongitudeValue());
            locationMarker = LocationMapUtil.addMarker(locationMarker, baiduMap, latLng,
                    myLocationIcon, userAddress.getName());
        }
    }

    /**
     * Receives one call roughly every 5000 ms, as set in startLocation, while the client runs.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null)
                return;

            // Failed fixes, which carry no coordinates, are dropped without saving or drawing
            // anything.
            if (LocationMapUtil.hasCoordinates(location.getLocType())) {
                // Each usable fix is saved to LocationPreference, which searchNearby reads as its
                // search centre. firstLocation is cleared only after a fix has been drawn, so a
                // failure inside this block leaves the next fix as the one that recentres the map.
                try {
                    LocationInfo locationInfo = new LocationInfo();
                    locationInfo.setLatitudeValue(location.getLatitude());
                    locationInfo.setLongitudeValue(location.getLongitude());
                    locationInfo.setProvince(location.getProvince());
                    locationInfo.setCity(location.getCity());
                    locationInfo.setArea(location.getDistrict());
                    locationInfo.setAddress(location.getAddrStr());
                    LocationPreference.saveLocationInfo(getActivity(), locationInfo);
                    showCurrentLocation(location, firstLocation);
                    firstLocation = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void centerMap(double lat, double lng) {
        centerMapWithZoom(lat, lng, baiduMap.getMapStatus().zoom);
    }

    /**
     * Does nothing while baiduMap is null. Otherwise it sets a new map status that has both target
     * and zoom, and a failure to apply it is only logged.
     */
    private void centerMapWithZoom(double lat, double lng, float zoom) {
        if (baiduMap != null) {
            LatLng target = new LatLng(lat, lng);
            MapStatusUpdate update = MapStatusUpdateFactory
                    .newMapStatus(new MapStatus.Builder().target(target).zoom(zoom).build());
            try {
                baiduMap.setMapStatus(update);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The vehicle rule, with distances in metres: at 600 m the first fix centres on the vehicle at
     * zoom 16 and shows the user; at 5 km it centres on the vehicle at the current zoom and shows
     * the user; at 12 km it centres on the vehicle and hides the user marker.
     */
    private void showCurrentLocation(BDLocation location, boolean animate) {
        if (locationMarker != null) {
            locationMarker.remove();
        }
        LocationInfo info = new LocationInfo(location.getLongitude(), location.getLatitude());
        userAddress = new LocationAddress("您的位置", location.getAddrStr(), info);
        LatLng userPosition = new LatLng(userAddress.getLocation().getLatitudeValue(), userAddress
                .getLocation().getLongitudeValue());
        // 配置过车辆信息并且车辆是可用
        if (dataManager.isVehicleConfigured() && dataManager.isVehicleAvailable()) {
            // While the vehicle position has not come back from the server yet, the user's own
            // position is treated as it would be with no vehicle.
            if (vehiclePosition == null) {
                if (animate)
                    centerMapWithZoom(userPosition.latitude, userPosition.longitude, serviceType <= 0 ? 16f : 14f);
                locationMarker = LocationMapUtil.addMarker(locationMarker, baiduMap, userPosition,
                        myLocationIcon, userAddress.getName());
            } else {
                final double distance = DistanceUtil.getDistance(vehiclePosition, userPosition);
                // 距离车辆大于10公里，不显示位置
                if (distance > 10000) {
                    if (animate) {
                        try {
                            centerMapWithZoom(vehiclePosition.latitude, vehiclePosition.longitude,
                                    baiduMap.getMapStatus().zoom);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (locationMarker != null) {
                        // 当你的位置与车辆的位置超过10公里, 去掉你的位置. if there is
                        // marker before, first remove the
                        // marker
                        locationMarker.remove();
                    }
                } else {
                    if (animate) {
                        try {
                            centerMapWithZoom(vehiclePosition.latitude, vehiclePosition.longitude,
                                    distance <= 1000 ? 16f
                                            : baiduMap.getMapStatus().zoom);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    locationMarker = LocationMapUtil.addMarker(locationMarker, baiduMap, userPosition,
                            myLocationIcon, userAddress.getName());
                }
            }
        }
        // 反之没有配置车辆信息，显示当前位置
        else {
            if (animate)
                centerMapWithZoom(userPosition.latitude, userPosition.longitude, serviceType <= 0 ? 16f : 14f);
            locationMarker = LocationMapUtil.addMarker(locationMarker, baiduMap, userPosition,
                    myLocationIcon, userAddress.getName());
        }
    }

    /**
     * The client is built once, with GPS on, bd09ll coordinates to match the Baidu map, and a 5000
     * ms interval. The listener is registered on every call, so it has to be unregistered before
     * each repeat call, as onPause does.
     */
    public void startLocation() {
        LogUtil.info("hj", "startLocation");
        if (locationClient == null) {
            locationClient = new LocationClient(getActivity());
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
            option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
            locationClient.setLocOption(option);
        }

        locationClient.registerLocationListener(locationListener); // 注册监听函数
        locationClient.start();
    }

    /**
     * Assumes the client exists; the callers in this fragment check for null first.
     */
    public void stopLocation() {
        locationClient.stop();
    }

    /**
     * 路线规划结果回调
     */
    public class MySearchListener implements OnGetRoutePlanResultListener {

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            // A null result or any error code only shows a toast saying no result was found.
            if (result == null || result.error != ERRORNO.NO_ERROR) {
                dataManager.showShortToast("抱歉，未找到结果");
                return;
            }
            if (result.error == ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                // 起终点或途经点地址有岐义
                return;
            }

            // The previous route is removed first, so at most one route overlay is drawn at a
            // time. Only the first returned route line is drawn, and zoomToSpan fits the camera to
            // it.
            if (routeOverlay != null) {
                routeOverlay.removeFromMap();
            }
            routeOverlay = new DrivingRouteOverlay(baiduMap);
            routeOverlay.setData(result.getRouteLines().get(0));
            routeOverlay.addToMap();
            routeOverlay.zoomToSpan();

        }
    }

    public void toggleTraffic() {
        // The toast reads the state after the flip, so it reports live traffic as turned on or
        // turned off.
        baiduMap.setTrafficEnabled(!baiduMap.isTrafficEnabled());
        dataManager.showShortToast(baiduMap.isTrafficEnabled() ? "实时路况已打开" : "实时路况已关闭");
    }

    public void loadVehicleLocation() {
        HashMap<String, String> params = dataManager.getUserInfoMap();
        VolleyUtil.getInstance().sendRequest(getActivity(),
                "https://www.service.example/MobileClient2/getVehicleLocationV3",
                params, new HttpListener() {

                    @Override
                    public void onJsonResult(JsonObject result) {
                        super.onJsonResult(result);
                        int errorCode = result.get("errorCode").getAsInt();
                        if (errorCode == 0) {
                            // Latitude and longitude are parsed from the elements' JSON text; for
                            // example, the number 39.915 gives the text 39.915.
                            vehiclePosition = new LatLng(Double.parseDouble(result.get("lat")
                                    .toString()), Double.parseDouble(result.get("lng").toString()));
                            // 在地图上标注车辆位置
                            if (vehiclePosition != null) {
                                // The vehicle marker is added on top of the existing overlays
                                // without clearing them. A zoom of 16 or more drops to 14; any
                                // lower zoom is kept.
                                LocationMapUtil.addMarker(null, baiduMap, vehiclePosition,
                                        vehicleIcon, "您的车辆");
                                centerMapWithZoom(vehiclePosition.latitude, vehiclePosition.longitude,
                                        baiduMap.getMapStatus().zoom >= 16f ? 14f : baiduMap
                                                .getMapStatus().zoom);
                            }

                        } else {
                            dataManager.showErrorByCode(errorCode);
                            dataManager.handleJsonError(errorCode, result);
                        }
                    }

                }, false);
    }

}
