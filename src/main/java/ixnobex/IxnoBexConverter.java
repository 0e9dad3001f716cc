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
import se.tt2.vps.pub.models.ixnobex.IxnoBexSettings;
import se.tt2.vps.pub.models.signal.BaseEvent;
import se.tt2.vps.pub.models.signal.InputSignal;
import se.tt2.vps.pub.models.signal.OutputSignal;
import se.tt2.vps.pub.models.tensor.NLModel;

/**
 * Engine that turns BaseEvent input into OutputSignal; subclasses are created by
 * IxnoBexBuilder.
 */
public abstract class IxnoBexConverter extends FlowConverter<BaseEvent, OutputSignal> {

    public abstract void start(BaseEvent.Start startEvent);

    public static final class IxnoBexBuilder extends FlowConverter.Builder {
        public FloorLevelHandler floorLevelHandler;
        public IxnoBexSettings settings;
        public BaseEvent.Start startEvent;
        public NLModel nlModel;
        public PositionState repository;
        public Function1<? super InputSignal, Unit> listener;

        @Override // se.tt2.vps.pub.models.flow.FlowConverter.Builder
        public Object build() {
            try {
                IxnoBexConverter converter;
                IxnoBexConverter created;
                IxnoBexSettings settings = this.settings;
                if (settings == null) {
                    throw new Exception("IxnoBex.Builder: No settings provided");
                }
                if (!(settings instanceof IxnoBexSettings.ParticleFilter)) {
                    if (settings instanceof IxnoBexSettings.GNSSFusion) {
                        GnssFusionParams gnssFusionParams = ((IxnoBexSettings.GNSSFusion) settings).getGnssFusionParams();
                        PositionState repository = this.repository;
                        if (repository == null) {
                            throw new Exception("IxnoBex.Builder: No ixnoBexRepository provided");
                        }
                        Function1<? super InputSignal, Unit> listener = this.listener;
                        if (listener == null) {
                            throw new Exception("IxnoBex.Builder: No listener provided");
                        }
                        created = new GnssFusionProcessor(listener, repository, gnssFusionParams);
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                } else {
                    FloorLevelHandler floorLevelHandler = this.floorLevelHandler;
                    if (floorLevelHandler == null) {
                        throw new Exception("IxnoBex.Builder: No floorLevelHandler provided");
                    }
                    ParticleFilterSettings particleFilterSettings = ((IxnoBexSettings.ParticleFilter) settings).getParticleFilterSettings();
                    NLModel nlModel = this.nlModel;
                    PositionState repository = this.repository;
                    if (repository == null) {
                        throw new Exception("IxnoBex.Builder: No ixnoBexRepository provided");
                    }
                    created = new ParticleFilterProcessor(floorLevelHandler, particleFilterSettings, nlModel, repository);
                }
                converter = created;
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
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows checked exceptions without declaring them on build().
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
