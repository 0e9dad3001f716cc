package app.positioning;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Pair;

import drift.DriftSample;
import app.frame.LimitedQueue;
import se.tt2.vps.pub.models.coordinate.CoordinateF;
import se.tt2.vps.pub.models.floorchangeinterpreter.FloorChangeInterpreterType;
import se.tt2.vps.pub.models.gnss.GNSSAttack;
import se.tt2.vps.pub.models.magneticfield.MagneticField;
import se.tt2.vps.pub.models.profile.VPSProfile;
import se.tt2.vps.pub.models.signal.BaseEvent;
import se.tt2.vps.pub.models.signal.OutputSignal;
import se.tt2.vps.pub.models.swaplocation.SwapLocation;

/**
 * Read side of the positioning state; nullable boxed getters such as heading, speed, pressure,
 * altitude and floor id may lack a value.
 */
public interface StateGetter {
    List<double[]> getSamples();

    boolean isMoving();

    DriftSample getSignalType();

    boolean isReady();

    boolean isIndoor();

    boolean isEnabled();

    float getStepLength();

    VPSProfile getProfile();

    double[] getSensorData();

    Float getHeading();

    CoordinateF getCoordinate();

    boolean isPaused();

    boolean isMapped();

    Float getSpeed();

    boolean isCalibrated();

    /**
     * Returns a pair of floats whose meaning is set by the implementation.
     */
    Pair<Float, Float> getRange();

    List<GNSSAttack> getGnssAttacks();

    boolean isConverged();

    CoordinateF getOrigin();

    boolean isStepDetected();

    Float getPressure();

    boolean isLocked();

    SwapLocation getSwapLocation();

    OutputSignal.Position.ActivityState getActivityState();

    boolean isValid();

    Float getAltitude();

    CoordinateF getPosition();

    BaseEvent.WiFiObservation getWiFiObservation();

    void clear();

    OutputSignal.Position.Status getPositionStatus();

    /**
     * The map is raw-typed, so keys and values are unchecked.
     */
    LinkedHashMap getCacheMap();

    BaseEvent.WiFiScan getWiFiScan();

    boolean isAvailable();

    MagneticField getMagneticField();

    Integer getFloorId();

    /**
     * First queue holds latitude uncertainty, second longitude, matching setUncertainty's argument
     * order.
     */
    Pair<LimitedQueue<Float>, LimitedQueue<Float>> getUncertainty();

    FloorChangeInterpreterType getFloorChangeInterpreter();

    float getConfidence();
}
