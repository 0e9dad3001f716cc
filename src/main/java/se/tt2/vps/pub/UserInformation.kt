package se.tt2.vps.pub

import app.position.output.PositionOutputNode

/** Where the VPS hands its user-facing output: the node that forwards it to the VPSOutputHandler. */
typealias UserInformation = PositionOutputNode
