/*
 * Declares the read accessors of the positioning state; many pair with a StateSetter method, so a
 * node can read values that others write without being given write access.
 */
package app.positioning;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import app.frame.LimitedQueue;
import app.gnss2.GnssSource;
import app.magnetometer.DriftSample;
import se.tt2.vps.pub.models.coordinate.CoordinateF;
import se.tt2.vps.pub.models.devicecalibration.MagnetometerCalibration;
import se.tt2.vps.pub.models.floorchangeinterpreter.FloorChangeInterpreterType;
import se.tt2.vps.pub.models.gnss.ConstellationType;
import se.tt2.vps.pub.models.gnss.EphemerideData;
import se.tt2.vps.pub.models.gnss.GNSSAttack;
import se.tt2.vps.pub.models.magneticfield.MagneticField;
import se.tt2.vps.pub.models.profile.VPSProfile;
import se.tt2.vps.pub.models.signal.BaseEvent;
import se.tt2.vps.pub.models.signal.OutputSignal;
import se.tt2.vps.pub.models.signal.StepType;
import se.tt2.vps.pub.models.swaplocation.SwapLocation;

/**
 * Read side of the positioning state that the engine's nodes share; boxed getters may have no
 * value yet. Implemented by PositionState2.
 */
public interface StateGetter {
    List<GNSSAttack> getGnssAttacks();
    float getStepLength();
    OutputSignal.Position.Status getPositionStatus();
    FloorChangeInterpreterType getFloorChangeInterpreter();
    boolean isIndoor();
    /**
     * Running totals that StateSetter.addToSpeedSums adds to and resetSpeedSums is paired with.
     */
    Pair<Float, Float> getSpeedSums();
    BaseEvent.WiFiScan getWiFiScan();
    BaseEvent.WiFiObservation getWiFiObservation();
    boolean isEnabled();
    CoordinateF getBacktrackPosition();
    CoordinateF getCoordinate();
    CoordinateF getOrigin();
    SwapLocation getSwapLocation();
    /**
     * Boxed, although StateSetter.setSpeed takes a primitive float.
     */
    Float getSpeed();
    Float getHeading();
    boolean isMoving();
    boolean isStepDetected();
    boolean isLocked();
    Float getAltitude();
    /**
     * Both StateSetter.addHeadingOffset and setHeadingOffset write this value.
     */
    float getHeadingOffset();
    OutputSignal.Position.ActivityState getActivityState();
    boolean isCalibrated();
    boolean isReady();
    VPSProfile getProfile();
    boolean isAvailable();
    boolean isConverged();
    Float getPressure();
    /**
     * Typed as DriftSample, the same type StateSetter.setSignalType and addSample accept.
     */
    DriftSample getSignalType();
    boolean isOutdoor();
    boolean isValid();
    boolean isPaused();
    /**
     * Declared as LinkedHashMap, so callers can rely on insertion-order iteration; getEphemerides
     * has the same value shape but is typed as a plain Map.
     */
    LinkedHashMap<ConstellationType, Map<String, GnssSource>> getCacheMap();
    double[] getNavigationFrameTransform();
    List<double[]> getSamples();
    Integer getOffset();
    MagneticField getMagneticField();
    /**
     * Counterpart of StateSetter.setStepQueues, which takes a displacement queue and a direction
     * queue as two arguments.
     */
    Pair<LimitedQueue<Float>, LimitedQueue<Float>> getStepQueues();
    MagneticField getDefaultMagneticField();
    Float getStartAngle();
    Long getTimestampOffset();
    float getConfidence();
    /**
     * StateSetter.addTraveledDistance is the only writer of this value in that interface.
     */
    float getTraveledDistance();
    boolean hasInnovationSpike();
    Map<ConstellationType, Map<String, GnssSource>> getEphemerides();
    float getAngleCorrection();
    boolean isGyroCalibrating();
    boolean isHasPosition();
    CoordinateF getCurrentPosition();
    DriftSample getDriftSample();
    boolean isOutOfBounds();
    boolean isConfident();
    double[] getAttitude();
    Float getDeviceHeading();
    boolean isCalibrating();
    boolean isRawEnabled();
    List<double[]> getReferenceOffsets();
    float getTimestamp();
    Pair<List<Float>, List<Float>> getSignalHistories();
    /**
     * Uses a get prefix although it returns boolean, unlike the is-prefixed flags.
     */
    boolean getInsReady();
    boolean isMapped();
    Integer getFloorId();
}
