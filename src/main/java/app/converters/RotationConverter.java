/*
 * Converts each incoming Float into a rotation output signal and emits it downstream. The nested
 * builder creates the converter and attaches the connections gathered on the builder before
 * handing it out.
 */
package app.converters;

import se.tt2.vps.pub.models.flow.FlowConverter;
import se.tt2.vps.pub.models.signal.OutputSignal;

public final class RotationConverter extends FlowConverter<Float, OutputSignal> {

    @Override
    public final void onInput(Float input) {
        output(new OutputSignal.Rotation(input));
    }

    public static final class RotationConverterBuilder extends FlowConverter.Builder {
        @Override
        public final RotationConverter build() {
            RotationConverter instance = new RotationConverter();
            // Connections are applied before the instance is returned, so output from the first
            // onInput already has its targets.
            instance.connectTo(this.getBuilderConnections());
            return instance;
        }
    }
}
