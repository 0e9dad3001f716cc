/*
 * Declares the write operations on the positioning state: plain setters, accumulating add methods,
 * and no-argument lifecycle calls such as start, stop, reset and clear. StateGetter exposes the
 * matching reads.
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
 * Write side of the positioning state that the engine's nodes share. Implemented by PositionState2.
 */
public interface StateSetter {
    void setGnssAttacks(List<GNSSAttack> attacks);
    void setStepLength(float a);
    void setPositionStatus(OutputSignal.Position.Status status);
    void setIndoor(boolean b);
    /**
     * Adds one pair of speeds to the totals returned by StateGetter.getSpeedSums; resetSpeedSums
     * is the paired reset.
     */
    void addToSpeedSums(Pair<Float, Float> speeds);
    void resetSpeedSums();
    void setWiFiObservation(BaseEvent.WiFiObservation w);
    void setWiFiScan(BaseEvent.WiFiScan w);
    void disable();
    void refresh();
    void setBacktrackPosition(CoordinateF position);
    void setPosition(CoordinateF position);
    void setOrigin(CoordinateF lastStartPosition);
    void setSwapLocation(SwapLocation swapLocation);
    void setStepType(StepType stepType);
    void setSpeed(float s);
    /**
     * Takes a boxed Float, unlike setSpeed, so null is a legal argument; setDeviceHeading has the
     * same signature.
     */
    void setHeading(Float h);
    void setMoving(boolean moving);
    void setStepDetected(boolean b);
    void setLocked(boolean l);
    void setAltitude(float altitude);
    /**
     * Accumulating counterpart of setHeadingOffset; both feed StateGetter.getHeadingOffset.
     */
    void addHeadingOffset(float offset);
    void setActivityState(OutputSignal.Position.ActivityState state);
    void setCalibrated(boolean c);
    void setReady(boolean b);
    void setProfile(VPSProfile profile);
    void setAvailable(boolean available);
    void reset();
    void setPressure(float pressure);
    /**
     * Takes a DriftSample despite the name; addSample accepts the same type.
     */
    void setSignalType(DriftSample magInfo);
    void setOutdoor(boolean flag);
    void setValid(boolean v);
    void setPaused(boolean b);
    /**
     * Takes EphemerideData, while the reads in StateGetter return maps keyed by ConstellationType.
     */
    void loadEphemerides(EphemerideData ephemerideData);
    void setNavigationFrameTransform(double[] navigationFrameTransform);
    void setMagnetometerCalibration(MagnetometerCalibration magnetometerCalibration);
    void setMagneticField(MagneticField magneticField);
    /**
     * Takes the two queues separately; StateGetter.getStepQueues returns them together as one
     * Pair.
     */
    void setStepQueues(LimitedQueue<Float> displacementQueue, LimitedQueue<Float> directionQueue);
    void setDefaultMagneticField(MagneticField magneticField);
    void setFloorChangeInterpreter(FloorChangeInterpreterType type);
    void setTimestampOffset(Long offset);
    void setConfidence(float value);
    /**
     * The only writer of traveled distance in this interface.
     */
    void addTraveledDistance(float distance);
    void setInnovationSpike(boolean spike);
    void setAngleCorrection(float angle);
    void setSamples(List<double[]> samples);
    void setGyroCalibrating(boolean calibrating);
    void setCurrentPosition(CoordinateF position);
    void addSample(DriftSample sample);
    void setOutOfBounds(boolean outOfBounds);
    void setConfident(boolean confident);
    void setDeviceHeading(Float heading);
    void setRawEnabled(boolean enabled);
    void setReferenceOffsets(List<double[]> offsets);
    void setTimestamp(float timestamp);
    void setCalibrationStatus(boolean calibrating);
    void startAccumulation();
    void addStepDirection(float direction);
    void setInsReady(boolean ready);
    void setConverged(boolean converged);
    void setHeadingOffset(float headingOffset);
    /**
     * Like disable, refresh and reset, these lifecycle calls take no arguments and return nothing,
     * so any effect is visible only through StateGetter reads.
     */
    void start();
    void stop();
    void clear();
}
