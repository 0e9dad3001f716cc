package app.positioning;

import java.util.List;

import kotlin.Pair;

import drift.DriftSample;
import app.frame.LimitedQueue;
import se.tt2.vps.pub.models.coordinate.CoordinateF;
import se.tt2.vps.pub.models.gnss.GNSSAttack;
import se.tt2.vps.pub.models.profile.VPSProfile;
import se.tt2.vps.pub.models.signal.BaseEvent;
import se.tt2.vps.pub.models.signal.OutputSignal;
import se.tt2.vps.pub.models.signal.StepType;
import se.tt2.vps.pub.models.swaplocation.SwapLocation;

/**
 * Write side of the positioning state; several setters take primitives while the matching getters
 * return boxed values.
 */
public interface StateSetter {
    void setStepLength(float newStepLength);

    void setProfile(VPSProfile newProfile);

    void setLocked(boolean isLocked);

    void setHeading(Float newHeading);

    void setReady(boolean isReady);

    void setCoordinate(CoordinateF coordinate);

    void setOrigin(CoordinateF newOrigin);

    void setValid(boolean isValid);

    /**
     * Latitude queue comes first, then longitude, the same order getUncertainty returns.
     */
    void setUncertainty(LimitedQueue<Float> latitudeUncertainty, LimitedQueue<Float> longitudeUncertainty);

    /**
     * Both setOutdoor and setIndoor exist; the getter side exposes only isIndoor.
     */
    void setOutdoor(boolean isOutdoor);

    void setRange(Pair<Float, Float> range);

    void setSensorData(double[] sensorData);

    void setActivityState(OutputSignal.Position.ActivityState activityState);

    void setWiFiScan(BaseEvent.WiFiScan wiFiScan);

    void setSpeed(float newSpeed);

    void stop();

    void setPosition(CoordinateF position);

    void setAvailable(boolean isAvailable);

    void setTimestamp(float timestamp);

    void setSignalType(DriftSample newSignalType);

    void setPressure(float newPressure);

    void setStepType(StepType stepType);

    void start();

    void setSwapLocation(SwapLocation newSwapLocation);

    void setPositionStatus(OutputSignal.Position.Status newPositionStatus);

    void setMoving(boolean isMoving);

    /**
     * Accepts any list of GNSSAttack subtypes, while the getter returns List of GNSSAttack.
     */
    void setGnssAttacks(List<? extends GNSSAttack> newGnssAttacks);

    void setHeadingOffset(float headingOffset);

    void setCalibrated(boolean newCalibrated);

    /**
     * reset, stop and start are separate operations, and this interface sets no order among them.
     */
    void reset();

    void setConverged(boolean newConverged);

    void setWiFiObservation(BaseEvent.WiFiObservation wiFiObservation);

    void setIndoor(boolean isIndoor);

    void setStepDetected(boolean isStepDetected);
}
