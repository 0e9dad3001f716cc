/*
 * Declares no members beyond those it inherits from ShelfTool.
 */
package se.daltaria.tt2.internal.controllers.shelftool

import se.daltaria.tt2_domain.shelftool.ShelfTool

interface ShelfToolController: ShelfTool {}
