package filter3

/**
 * One measurement for a state filter (StateFilter.update): a position, a velocity, both, or a
 * step (speed and direction). Each kind is its own class; the filters tell them apart by type.
 */
interface FilterInput
