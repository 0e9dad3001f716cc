package se.daltaria.tt2_domain.util
