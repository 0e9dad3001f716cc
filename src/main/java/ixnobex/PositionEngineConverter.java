/*
 * Builds the position engine that matches the settings variant: a particle filter engine or a GNSS
 * fusion engine. Each variant needs its own builder fields, and a missing one stops the build with
 * an exception. The engine is connected to the builder's connections and then started when a start
 * event is given. Any failure leaves build() unwrapped through sneakyThrow.
 */
package ixnobex;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.positioning.PositionState;
import app.positioning2.ParticleFilterProcessor;
import sytelix.GnssFusionProcessor;
import se.tt2.vps.pub.FloorLevelHandler;
import se.tt2.vps.pub.models.flow.FlowConverter;
import se.tt2.vps.pub.models.nomap.GnssFusionParams;
import se.tt2.vps.pub.models.particlefilter.ParticleFilterSettings;
import se.tt2.vps.pub.models.ixnobex.PositionEngineSettings;
import se.tt2.vps.pub.models.signal.BaseEvent;
import se.tt2.vps.pub.models.signal.InputSignal;
import se.tt2.vps.pub.models.signal.OutputSignal;
import se.tt2.vps.pub.models.tensor.NLModel;

/**
 * Engine that turns BaseEvent input into OutputSignal; subclasses are created by
 * PositionEngineBuilder.
 */
public abstract class PositionEngineConverter extends FlowConverter<BaseEvent, OutputSignal> {

    /**
     * Receives the start event; build() calls it at most once, after the engine is connected.
     */
    public abstract void start(BaseEvent.Start startEvent);

    /**
     * Callers set these public fields directly before build(), which reads each one once into a
     * local.
     */
    public static final class PositionEngineBuilder extends FlowConverter.Builder {
        public FloorLevelHandler floorLevelHandler;
        public PositionEngineSettings settings;
        public BaseEvent.Start startEvent;
        public NLModel nlModel;
        public PositionState repository;
        public Function1<? super InputSignal, Unit> listener;

        @Override // se.tt2.vps.pub.models.flow.FlowConverter.Builder
        public Object build() {
            try {
                PositionEngineConverter converter;
                PositionEngineSettings settings = this.settings;
                if (settings == null) {
                    throw new Exception("PositionEngine.Builder: No settings provided");
                }
                // ParticleFilter is checked first, then GNSSFusion; any other settings subtype
                // ends in NoWhenBranchMatchedException.
                if (!(settings instanceof PositionEngineSettings.ParticleFilter)) {
                    if (settings instanceof PositionEngineSettings.GNSSFusion) {
                        GnssFusionParams gnssFusionParams = ((PositionEngineSettings.GNSSFusion) settings).getGnssFusionParams();
                        PositionState repository = this.repository;
                        if (repository == null) {
                            throw new Exception("PositionEngine.Builder: No positionEngineRepository provided");
                        }
                        // Only the GNSS fusion engine needs a listener; the particle filter branch
                        // never reads it.
                        Function1<? super InputSignal, Unit> listener = this.listener;
                        if (listener == null) {
                            throw new Exception("PositionEngine.Builder: No listener provided");
                        }
                        converter = new GnssFusionProcessor(listener, repository, gnssFusionParams);
                    } else {
                        // Reached only by a settings subtype that is neither ParticleFilter nor
                        // GNSSFusion.
                        throw new NoWhenBranchMatchedException();
                    }
                } else {
                    // The floor level handler is checked before the settings are unpacked, so a
                    // missing handler fails first.
                    FloorLevelHandler floorLevelHandler = this.floorLevelHandler;
                    if (floorLevelHandler == null) {
                        throw new Exception("PositionEngine.Builder: No floorLevelHandler provided");
                    }
                    ParticleFilterSettings particleFilterSettings = ((PositionEngineSettings.ParticleFilter) settings).getParticleFilterSettings();
                    // nlModel is not checked, so a null model goes to ParticleFilterProcessor as
                    // it is.
                    NLModel nlModel = this.nlModel;
                    PositionState repository = this.repository;
                    if (repository == null) {
                        throw new Exception("PositionEngine.Builder: No positionEngineRepository provided");
                    }
                    converter = new ParticleFilterProcessor(floorLevelHandler, particleFilterSettings, nlModel, repository);
                }
                // Connections are attached before start so that events emitted on start have
                // somewhere to go.
                converter.connectTo(getBuilderConnections());
                BaseEvent.Start start = this.startEvent;
                // Without a start event, the caller must call start() later.
                if (start != null) {
                    converter.start(start);
                }
                return converter;
            } catch (Throwable thrown) {
                // sneakyThrow never returns; the throw keyword only marks this path as ending.
                // Each exception, including the missing-field ones, leaves build() as the same
                // object, not wrapped.
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows checked exceptions without declaring them on build().
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is unchecked and erased at run time, so any Throwable passes through.
            throw (T) thrown;
        }
    }
}
