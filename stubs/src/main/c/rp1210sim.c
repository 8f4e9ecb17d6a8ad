/*
 * Stand-in for the RP1210A JNI bridge (itec/util/adapter/RP1210A_Adaptor.dll), the vendor RP1210
 * driver it loads and the vehicle behind it, none of which exist on Linux. Built with gcc as a JNI
 * library and shipped in the stubs jar under the resource name that itec.util.adapter.RP1210A
 * copies out and loads. It exports RP1210A's native methods and answers them with a simulated
 * adapter (product NXULNK32, device 1: one CAN wire carrying J1939 and raw CAN, one J1708 wire, a
 * K-line carrying KWP2000 to an MWM P800 ECU at address 0x10;
 * client ids, echo, filters, J1939 transport for clients that leave it to the driver) and a
 * simulated engine ECU (J1939 address 0, J1708 MID 128) whose readings drift with time and whose
 * faults follow from its state. GetWindowsDirectory names a folder where RP121032.ini and
 * NXULNK32.ini are written, so RP1210ADevice finds the device. The product takes the name of a driver
 * that RP1210ADevice offers KWP2000 on with the standard connection string "KWP2000", the one this
 * stand-in connects its K-line with; under any other name its KWP2000 would be dropped.
 * The ignition key: while a file rp1210sim-ignition-off exists in the JVM's java.io.tmpdir
 * (touch it to turn the key off, delete it to turn it on), the engine ECU and the ACM are off and
 * send and answer nothing; turned on again, the ECU counts one more ignition cycle.
 * Frames as RP1210 lays them out (timestamps in ms since load, big-endian):
 *   J1939 TX: PGN(3,LE) how/prio SA DA data      RX: ts(4) PGN(3,LE) prio SA DA data
 *   J1708 TX: prio MID PID data                  RX: ts(4) MID PID data
 *   CAN   TX: type(0 std, 1 ext) id(2|4,BE) data RX: ts(4) type id data
 */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>

#define PRODUCT "NXULNK32"
#define DEVICE_ID 1
#define MAXCLIENTS 16
#define MAXJ1939 1785
#define MAXQUEUE 4096
#define ECU (-1)	/* sender id of the engine ECU on the wires */
#define ECU_ADDR 0
#define ECU_MID 128
#define KEY_OFF "rp1210sim-ignition-off"

enum { ERR_DLL_NOT_INITIALIZED = 128, ERR_INVALID_CLIENT_ID = 129, ERR_CLIENT_AREA_FULL = 131,
	ERR_INVALID_DEVICE = 134, ERR_INVALID_PROTOCOL = 136, ERR_MESSAGE_TOO_LONG = 141,
	ERR_COMMAND_NOT_SUPPORTED = 143, ERR_INVALID_COMMAND = 144, ERR_ADDRESS_CLAIM_FAILED = 146,
	ERR_MULTIPLE_CLIENTS_CONNECTED = 156 };
enum { P_J1939 = 1, P_J1708, P_CAN };
enum { W_CAN, W_J1708 };
enum { IDLE, BAM_SEND, CTS_WAIT, DT_SEND, EOM_WAIT, RECEIVE };

typedef unsigned char u8;
typedef struct Frame { struct Frame *next; int wire, from, ext, len; unsigned id; u8 d[21]; } Frame;
typedef struct Msg { struct Msg *next; int len; u8 b[]; } Msg;
typedef struct Long { struct Long *next; int pgn, prio, sa, da, len, bam; u8 d[]; } Long;
/* One J1939-21 transport session, as originator (tx) or responder (rx). */
typedef struct { int state, pgn, prio, sa, da, size, total, next, upto, rts, maxcts; long due; u8 d[MAXJ1939]; } Session;
/* A J1939 transport endpoint: the ECU, or the driver working for a client. */
typedef struct { int owner, pending; Session tx, rx[4]; Long *queue; } Node;
typedef struct { int used, proto, packetize, echo, pass, addr, count; u8 name[8]; Node node; Msg *head, *tail; } Client;
typedef struct { int pgn, prio, sa, da; } J1939Id;
/* mil: emission related (DM12/DM23; once set it stays in DM28, which DM11 does not clear); ff: the
   freeze frame taken when it set */
typedef struct { int spn, fmi, oc, active, stored, mil, permanent; u8 ff[8]; } Fault;
/* A parameter of the proprietary PGN 0xFFDD: value (little-endian), customer programmable, tattletale */
typedef struct { int block, level, len, customer, tattle, tt; u8 v[16]; } Param;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static Client clients[MAXCLIENTS];
static Frame *fhead, *ftail;
static long t0;
static int loads, handles;
static char key_off[4096 + 32];

static const char *SOFTWARE_ID = "SIMENG 4.2.17*";
static const char *COMPONENT_ID = "SIMUL*EC-1200*0004711*ENGINE*";
static const char *VIN = "1SIMENG0000004711*";
static const u8 ECU_NAME[8] = { 0x67, 0x12, 0x20, 0x00, 0x00, 0x00, 0x00, 0x10 };

/* The engine: idle speed, coolant with a thermostatic fan, and three fault conditions. */
static struct {
	Node node;
	long t, next100, next1000, quiet_until;
	double rpm, coolant, oil, hours, revs, pedal_volts, injector1_amps;
	int fan;
	Fault faults[3];
	long pp_until;
	int tattletales, ignitions;
	u8 customer_password[8];
	int off;
	long next_key;
} ecu = { .faults = { { 91, 3 }, { 651, 5, .mil = 1 }, { 110, 16 } } };

/* Its parameters: ECM serial number (also the password of protected writes), rating code, engine
   serial number (read by the engine probe), customer reference number, road speed limit (km/h),
   low idle speed (rpm), then those of the features. */
static Param params[] = {
	{ 0x52, 0, 8, 0, 0, 0, "SIM04711" }, { 0x52, 1, 2, 0, 1, 0, { 0x2A, 0x01 } },
	{ 0x58, 0, 14, 0, 0, 0, "106HM2Y0004711" }, { 0x53, 50, 8, 1, 1, 0, "UNIT0001" },
	{ 0x10, 1, 1, 1, 1, 0, { 105 } }, { 0x10, 2, 2, 0, 1, 0, { 0xBC, 0x02 } },
	/* totals: distance (km), fuel (L), hours (0.05 h); idle hours and fuel, PTO hours and fuel */
	{ 0x53, 2, 4, 0, 0, 0, { 0x90, 0xD0, 0x03 } }, { 0x53, 0, 4, 0, 0, 0, { 0xA0, 0x86, 0x01 } },
	{ 0x53, 1, 4, 0, 0, 0, { 0xA0, 0x86, 0x01 } }, { 0x53, 42, 4, 0, 0, 0, { 0x20, 0x4E } },
	{ 0x53, 43, 4, 0, 0, 0, { 0xA0, 0x0F } }, { 0x53, 14, 4, 0, 0, 0, { 0x10, 0x27 } }, { 0x53, 13, 4, 0, 0, 0, { 0xD0, 0x07 } },
	/* trip distance (km) and the trip reset (1 resets the trip, then reads 0) */
	{ 0x42, 0, 4, 0, 0, 0, { 0xD2, 0x04 } }, { 0x42, 9, 1, 0, 0, 0, { 0 } },
	/* injector quantity adjustment of cylinder 1 */
	{ 63, 4, 2, 0, 1, 0, { 0x34, 0x12 } }, { 63, 11, 2, 0, 1, 0, { 0x78, 0x56 } },
	{ 63, 17, 2, 0, 1, 0, { 0x21, 0x43 } }, { 63, 23, 2, 0, 1, 0, { 0x65, 0x87 } },
	/* remote accelerator: bit 0 enables it, source, rate */
	{ 0x4B, 0, 1, 0, 1, 0, { 0x10 } }, { 0x4B, 4, 1, 0, 1, 0, { 0 } }, { 0x4B, 8, 2, 0, 1, 0, { 0x00, 0x12 } },
	/* the trip report's: regeneration counts, hard brake deceleration, speed and coolant event limits
	   (km/h, km/h, deg C), trip event counters */
	{ 0x53, 66, 2, 0, 0, 0, { 12 } }, { 0x53, 69, 2, 0, 0, 0, { 3 } }, { 0x59, 5, 2, 0, 0, 0, { 0x2C, 0x01 } },
	{ 0x4D, 23, 1, 0, 0, 0, { 105 } }, { 0x4D, 24, 1, 0, 0, 0, { 120 } }, { 0x4D, 1, 1, 0, 0, 0, { 110 } },
	{ 0x39, 53, 2, 0, 0, 0, { 4 } }, { 0x53, 27, 2, 0, 0, 0, { 7 } }, { 0x53, 46, 2, 0, 0, 0, { 2 } },
	{ 0x53, 28, 2, 0, 0, 0, { 1 } }, { 0x53, 29, 2, 0, 0, 0, { 5 } },
	/* the fuel pressure adaptation reset (1: the adaptation values are reset) */
	{ 0x63, 0x32, 1, 0, 1, 0, { 0 } } };

static long now_ms(void) {
	struct timespec ts;
	clock_gettime(CLOCK_MONOTONIC, &ts);
	return ts.tv_sec * 1000L + ts.tv_nsec / 1000000;
}

static int stamp(u8 *b, long now) {
	unsigned t = (unsigned) (now - t0);
	b[0] = t >> 24; b[1] = t >> 16; b[2] = t >> 8; b[3] = t;
	return 4;
}

static void put_frame(int wire, int from, unsigned id, int ext, const u8 *d, int len) {
	Frame *f = calloc(1, sizeof *f);
	f->wire = wire; f->from = from; f->id = id; f->ext = ext; f->len = len;
	memcpy(f->d, d, len);
	if (ftail) ftail->next = f; else fhead = f;
	ftail = f;
}

static void put_j1939(int from, int pgn, int prio, int sa, int da, const u8 *d, int len) {
	int pf = (pgn >> 8) & 0xFF;
	unsigned pdu = (pf < 240 ? (pgn & 0x3FF00) | (da & 0xFF) : pgn) & 0x3FFFF;
	put_frame(W_CAN, from, (unsigned) (prio & 7) << 26 | pdu << 8 | (sa & 0xFF), 1, d, len);
}

static J1939Id j1939_id(unsigned id) {
	J1939Id j = { (id >> 8) & 0x3FFFF, (id >> 26) & 7, id & 0xFF, 255 };
	if (((j.pgn >> 8) & 0xFF) < 240) {
		j.da = j.pgn & 0xFF;
		j.pgn &= 0x3FF00;
	}
	return j;
}

/* Sends a J1939 message from a node: at once when it fits a frame, else through transport. */
static void send_j1939(Node *n, int pgn, int prio, int sa, int da, const u8 *d, int len, int bam) {
	if (len <= 8) {
		put_j1939(n->owner, pgn, prio, sa, da, d, len);
		return;
	}
	if (n->pending >= 8)
		return;
	Long *l = malloc(sizeof *l + len), **p = &n->queue;
	*l = (Long) { NULL, pgn, prio, sa, da, len, bam || da == 255 };
	memcpy(l->d, d, len);
	while (*p) p = &(*p)->next;
	*p = l;
	n->pending++;
}

static int node_addr(Node *n) {
	return n->owner == ECU ? ECU_ADDR : clients[n->owner].addr;
}

static void queue(Client *c, const u8 *b, int len) {
	if (c->count >= MAXQUEUE)
		return;
	Msg *m = malloc(sizeof *m + len);
	m->next = NULL; m->len = len;
	memcpy(m->b, b, len);
	if (c->tail) c->tail->next = m; else c->head = m;
	c->tail = m;
	c->count++;
}

static void client_j1939(Client *c, int pgn, int prio, int sa, int da, const u8 *d, int len, long now) {
	u8 b[10 + MAXJ1939];
	int k = stamp(b, now);
	b[k++] = pgn; b[k++] = pgn >> 8; b[k++] = pgn >> 16;
	b[k++] = prio; b[k++] = sa; b[k++] = da;
	memcpy(b + k, d, len);
	queue(c, b, k + len);
}

static void ecu_message(int pgn, int sa, int da, const u8 *d, int len, long now);

static void deliver(Node *n, Session *r, long now) {
	int pgn = ((r->pgn >> 8) & 0xFF) < 240 ? r->pgn & 0x3FF00 : r->pgn;
	if (n->owner == ECU)
		ecu_message(pgn, r->sa, r->da, r->d, r->size, now);
	else
		client_j1939(&clients[n->owner], pgn, r->prio, r->sa, r->da, r->d, r->size, now);
}

/* TP.CM (0xEC00): RTS 16, CTS 17, EOM ACK 19, BAM 32, abort 255; PGN of the message in bytes 5-7. */
static void tp_cm(Node *n, int sa, int da, int prio, u8 c0, u8 c1, u8 c2, u8 c3, u8 c4, int pgn) {
	u8 m[8] = { c0, c1, c2, c3, c4, pgn, pgn >> 8, pgn >> 16 };
	put_j1939(n->owner, 0xEC00, prio, sa, da, m, 8);
}

static void clear_to_send(Node *n, Session *r, long now) {
	int num = r->total - r->next + 1;
	if (num > r->maxcts) num = r->maxcts;
	r->upto = r->next + num - 1;
	tp_cm(n, r->da, r->sa, 7, 17, num, r->next, 0xFF, 0xFF, r->pgn);
	r->due = now + 1250;
}

static void tx_start(Node *n, long now) {
	Long *l = n->queue;
	Session *s = &n->tx;
	if (!l || s->state != IDLE)
		return;
	n->queue = l->next;
	n->pending--;
	s->pgn = l->pgn; s->prio = l->prio; s->sa = l->sa; s->da = l->bam ? 255 : l->da;
	s->size = l->len; s->total = (l->len + 6) / 7; s->next = 1;
	memcpy(s->d, l->d, l->len);
	free(l);
	tp_cm(n, s->sa, s->da, s->prio, s->da == 255 ? 32 : 16, s->size, s->size >> 8, s->total, 0xFF, s->pgn);
	s->state = s->da == 255 ? BAM_SEND : CTS_WAIT;
	s->due = now + (s->da == 255 ? 50 : 1250);
}

/* TP.DT (0xEB00): sequence number then 7 bytes, the last packet padded with 0xFF. */
static void tx_data(Node *n) {
	Session *s = &n->tx;
	u8 m[8];
	int off = (s->next - 1) * 7, k = s->size - off < 7 ? s->size - off : 7;
	memset(m, 0xFF, 8);
	m[0] = s->next++;
	memcpy(m + 1, s->d + off, k);
	put_j1939(n->owner, 0xEB00, s->prio, s->sa, s->da, m, 8);
}

static void node_tick(Node *n, long now) {
	Session *s = &n->tx;
	if (s->state == BAM_SEND && now >= s->due) {
		tx_data(n);
		s->state = s->next > s->total ? IDLE : BAM_SEND;
		s->due = now + 50;
	}
	else if (s->state == DT_SEND) {
		tx_data(n);
		if (s->next > s->upto) {
			s->state = s->next > s->total ? EOM_WAIT : CTS_WAIT;
			s->due = now + 1250;
		}
	}
	else if ((s->state == CTS_WAIT || s->state == EOM_WAIT) && now > s->due) {
		tp_cm(n, s->sa, s->da, s->prio, 255, 3, 0xFF, 0xFF, 0xFF, s->pgn);
		s->state = IDLE;
	}
	for (int i = 0; i < 4; i++) {
		Session *r = &n->rx[i];
		if (r->state == RECEIVE && now > r->due) {
			if (r->rts)
				tp_cm(n, r->da, r->sa, 7, 255, 3, 0xFF, 0xFF, 0xFF, r->pgn);
			r->state = IDLE;
		}
	}
	tx_start(n, now);
}

/* Handles the transport frames (TP.CM, TP.DT) that concern a node. */
static void node_frame(Node *n, J1939Id j, const u8 *d, int len, long now) {
	int me = node_addr(n);
	if (len < 8)
		return;
	if (j.pgn == 0xEC00) {
		int pgn = d[5] | d[6] << 8 | d[7] << 16;
		Session *t = &n->tx, *r = NULL;
		if ((d[0] == 17 || d[0] == 19 || d[0] == 255) && (t->state == CTS_WAIT || t->state == DT_SEND
				|| t->state == EOM_WAIT) && j.sa == t->da && j.da == t->sa && pgn == t->pgn) {
			if (d[0] == 17 && d[1] > 0 && d[2] >= 1 && d[2] <= t->total) {
				t->next = d[2];
				t->upto = d[2] + d[1] - 1 > t->total ? t->total : d[2] + d[1] - 1;
				t->state = DT_SEND;
			}
			else if (d[0] == 17)
				t->due = now + 1050;	/* hold the connection open */
			else
				t->state = IDLE;
			return;
		}
		if (!((d[0] == 16 && me >= 0 && j.da == me) || (d[0] == 32 && j.da == 255)))
			return;
		for (int i = 0; i < 4 && !r; i++)
			if (n->rx[i].state == RECEIVE && n->rx[i].sa == j.sa && n->rx[i].da == j.da)
				r = &n->rx[i];
		for (int i = 0; i < 4 && !r; i++)
			if (n->rx[i].state == IDLE)
				r = &n->rx[i];
		if (!r)
			r = &n->rx[0];
		r->size = d[1] | d[2] << 8;
		if (r->size > MAXJ1939 || r->size > 7 * d[3] || d[3] == 0) {
			if (d[0] == 16)
				tp_cm(n, j.da, j.sa, 7, 255, 2, 0xFF, 0xFF, 0xFF, pgn);
			return;
		}
		r->state = RECEIVE; r->rts = d[0] == 16; r->pgn = pgn; r->prio = j.prio;
		r->sa = j.sa; r->da = j.da; r->total = d[3]; r->next = 1;
		r->maxcts = d[4] == 0 || d[4] > 8 ? 8 : d[4];
		r->due = now + 750;
		if (r->rts)
			clear_to_send(n, r, now);
	}
	else if (j.pgn == 0xEB00) {
		for (int i = 0; i < 4; i++) {
			Session *r = &n->rx[i];
			if (r->state != RECEIVE || r->sa != j.sa || r->da != j.da)
				continue;
			if (d[0] != r->next || (r->rts && d[0] > r->upto))
				return;
			int off = (r->next++ - 1) * 7;
			memcpy(r->d + off, d + 1, r->size - off < 7 ? r->size - off : 7);
			r->due = now + 750;
			if (r->next > r->total) {
				if (r->rts)
					tp_cm(n, r->da, r->sa, 7, 19, r->size, r->size >> 8, r->total, 0xFF, r->pgn);
				r->state = IDLE;
				deliver(n, r, now);
			}
			else if (r->rts && r->next > r->upto)
				clear_to_send(n, r, now);
			return;
		}
	}
}

/* ---- the engine ECU ---- */

/* What the features read: the vehicle event trace (overspeed events of SPN 190/FMI 11, VETS type
   0x19: maximum speed RPM/2, count, then the time as Time/Date lays it out), the real-time clock
   (seconds ahead of the system's UTC), the remote accelerator (0xF003 from address 0x21, 0.4 %/bit,
   heard while enabled) that the governor follows from idle, and the after-treatment module. */
static struct {
	int vets;
	u8 vets_bin[12];
	long clock_offset, pedal_until;
	double pedal, governed;
	int session, seed, unlocked;
	u8 def_level, dosing, rx[64];
	int rx_size, rx_len, rx_next;
	long trip_resets;
} feat = { 1, { 0x24, 0x13, 3, 0, 0, 0, 40, 22, 14, 12, 11, 41 }, .governed = 700, .def_level = 180, .dosing = 100 };

static Param *ecu_param(int block, int level) {
	for (int i = 0; i < (int) (sizeof params / sizeof *params); i++)
		if (params[i].block == block && params[i].level == level)
			return &params[i];
	return NULL;
}

/* A written parameter takes effect: the trip reset zeroes the trip accumulators. */
static void ecu_written(Param *p) {
	if (p->block == 0x42 && p->level == 9 && p->v[0] == 1) {
		memset(ecu_param(0x42, 0)->v, 0, 4);
		p->v[0] = 0;
		feat.trip_resets++;
	}
}

/* The engine speed the governor holds: idle, or what the remote accelerator asks, reached with a
   time constant of half a second. */
static double ecu_governed(long t, double dt) {
	double target = t < feat.pedal_until ? 700 + feat.pedal * 15 : 700;
	feat.governed += (target - feat.governed) * dt / 0.5;
	return feat.governed;
}

/* The VETS record of DM4: its length (117 + 12 per bin), the fault, the type at byte 12, the bins
   from byte 115. */
static int ecu_vets(u8 *b) {
	if (!feat.vets)
		return 0;
	memset(b, 0, 130);
	b[0] = 129;
	b[1] = 190; b[2] = 0; b[3] = 11; b[4] = feat.vets;
	b[13] = 0x19;
	memcpy(b + 1 + 115, feat.vets_bin, 12);
	return 130;
}

/* Time/Date: seconds (0.25 s), minutes, hours, month, day (0.25), years since 1985, local offsets. */
static int ecu_time_date(u8 *b) {
	time_t t = time(NULL) + feat.clock_offset;
	struct tm tm;
	gmtime_r(&t, &tm);
	u8 m[8] = { tm.tm_sec * 4, tm.tm_min, tm.tm_hour, tm.tm_mon + 1, tm.tm_mday * 4, tm.tm_year + 1900 - 1985, 125, 125 };
	memcpy(b, m, 8);
	return 8;
}

static void ecu_time_date_adjust(const u8 *d) {
	struct tm tm = { .tm_sec = d[0] / 4, .tm_min = d[1], .tm_hour = d[2], .tm_mon = d[3] - 1, .tm_mday = d[4] / 4,
		.tm_year = d[5] + 1985 - 1900 };
	feat.clock_offset = (long) (timegm(&tm) - time(NULL));
}

static void ecu_remote_pedal(const u8 *d, long now) {
	if (ecu_param(0x4B, 0)->v[0] & 1) {
		feat.pedal = d[3] * 0.4;
		feat.pedal_until = now + 300;
	}
}

/* ---- the after-treatment control module (ACM) at 0x55: UDS over ISO 15765 on PGN 0xDA00 ----
   Session 0x10 (0x03 extended), security 0x27 (seed level 0x09; key 0x0A: the seed little-endian in
   16 bytes, each half TEA-encrypted with the module's key), read 0x22 / write 0x2E of DIDs 0xF100
   variant, 0x0101 DEF tank level (0.4 %/bit), 0x0110 dosing correction (-100 %), routines 0x31 0x01
   0xF001 save and 0xF002 reset the trip information. Writes and routines need the unlocked level. */
#define ACM_ADDR 0x55
static const u8 ACM_TEA_KEY[16] = { 0 };	/* the key ACM.teaKey holds */

static void tea(u8 *b, const u8 *key) {
	uint32_t v0 = (uint32_t) b[0] << 24 | b[1] << 16 | b[2] << 8 | b[3], v1 = (uint32_t) b[4] << 24 | b[5] << 16 | b[6] << 8 | b[7];
	uint32_t k[4], sum = 0;
	for (int i = 0; i < 4; i++)
		k[i] = (uint32_t) key[4 * i] << 24 | key[4 * i + 1] << 16 | key[4 * i + 2] << 8 | key[4 * i + 3];
	for (int i = 0; i < 32; i++) {
		sum += 0x9E3779B9;
		v0 += ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >> 5) + k[1]);
		v1 += ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >> 5) + k[3]);
	}
	for (int i = 0; i < 4; i++) {
		b[i] = v0 >> (24 - 8 * i);
		b[4 + i] = v1 >> (24 - 8 * i);
	}
}

static int acm_negative(u8 *r, int sid, int code) {
	r[0] = 0x7F; r[1] = sid; r[2] = code;
	return 3;
}

static int acm_service(const u8 *d, int len, u8 *r, long now) {
	int did = len >= 3 ? d[1] << 8 | d[2] : -1;
	switch (d[0]) {
	case 0x10:
		if (len < 2 || (d[1] != 1 && d[1] != 3))
			return acm_negative(r, 0x10, 0x12);
		feat.session = d[1];
		feat.unlocked = 0;
		r[0] = 0x50; r[1] = d[1];
		return 2;
	case 0x27:
		if (feat.session != 3)
			return acm_negative(r, 0x27, 0x22);
		if (len == 2 && d[1] == 0x09) {
			feat.seed = feat.unlocked ? 0 : (int) (now * 2654435761u >> 8) | 1;
			r[0] = 0x67; r[1] = 0x09;
			r[2] = feat.seed >> 24; r[3] = feat.seed >> 16; r[4] = feat.seed >> 8; r[5] = feat.seed;
			return 6;
		}
		if (len == 18 && d[1] == 0x0A && feat.seed) {
			u8 key[16] = { feat.seed, feat.seed >> 8, feat.seed >> 16, feat.seed >> 24 };
			tea(key, ACM_TEA_KEY);
			tea(key + 8, ACM_TEA_KEY);
			feat.seed = 0;
			if (memcmp(key, d + 2, 16))
				return acm_negative(r, 0x27, 0x35);
			feat.unlocked = 1;
			r[0] = 0x67; r[1] = 0x0A;
			return 2;
		}
		return acm_negative(r, 0x27, 0x24);
	case 0x22:
		r[0] = 0x62; r[1] = d[1]; r[2] = d[2];
		if (did == 0xF100) {
			r[3] = 0; r[4] = 0x01; r[5] = 0x20; r[6] = 0x13;
			return 7;
		}
		if (did == 0x0101 || did == 0x0110) {
			r[3] = did == 0x0101 ? feat.def_level : feat.dosing;
			return 4;
		}
		return acm_negative(r, 0x22, 0x31);
	case 0x2E:
		if (did != 0x0110 || len < 4)
			return acm_negative(r, 0x2E, 0x31);
		if (!feat.unlocked)
			return acm_negative(r, 0x2E, 0x33);
		feat.dosing = d[3];
		r[0] = 0x6E; r[1] = d[1]; r[2] = d[2];
		return 3;
	case 0x31:
		if (len < 4 || d[1] != 1 || (d[2] << 8 | d[3]) < 0xF001 || (d[2] << 8 | d[3]) > 0xF002)
			return acm_negative(r, 0x31, 0x31);
		if (!feat.unlocked)
			return acm_negative(r, 0x31, 0x33);
		if (d[3] == 2)
			feat.trip_resets++;
		memcpy(r, d, 4);
		r[0] = 0x71;
		return 4;
	}
	return acm_negative(r, d[0], 0x11);
}

/* ISO 15765 frames to the ACM: single, or first and consecutive (flow control: send all); the
   answers fit single frames. */
static void acm_frame(int sa, const u8 *d, int len, long now) {
	u8 m[8] = { 0x30, 0, 0, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF }, r[16];
	int n, type = d[0] >> 4;
	if (type == 0 && d[0] >= 1 && d[0] <= len - 1) {
		memcpy(feat.rx, d + 1, d[0]);
		feat.rx_size = feat.rx_len = d[0];
	}
	else if (type == 1 && len == 8 && (d[0] << 8 | d[1]) - 0x1000 <= (int) sizeof feat.rx) {
		feat.rx_size = (d[0] & 0x0F) << 8 | d[1];
		memcpy(feat.rx, d + 2, 6);
		feat.rx_len = 6;
		feat.rx_next = 1;
		put_j1939(ECU, 0xDA00, 6, ACM_ADDR, sa, m, 8);
		return;
	}
	else if (type == 2 && feat.rx_len < feat.rx_size && (d[0] & 0x0F) == feat.rx_next) {
		n = feat.rx_size - feat.rx_len < 7 ? feat.rx_size - feat.rx_len : 7;
		memcpy(feat.rx + feat.rx_len, d + 1, n);
		feat.rx_len += n;
		feat.rx_next = (feat.rx_next + 1) & 0x0F;
		if (feat.rx_len < feat.rx_size)
			return;
	}
	else
		return;
	n = acm_service(feat.rx, feat.rx_size, r, now);
	memset(m, 0xFF, 8);
	m[0] = n;
	memcpy(m + 1, r, n);
	put_j1939(ECU, 0xDA00, 6, ACM_ADDR, sa, m, 8);
}


/* Freeze frame (SPNs 899, 102, 190, 92, 110, 84 as DM4 lays them out) of the moment a fault sets. */
static void ecu_freeze(Fault *f) {
	unsigned v = (unsigned) (ecu.rpm / 0.125);
	u8 ff[8] = { 0, (u8) (100 / 2), v, v >> 8, 12, (u8) (ecu.coolant + 40), 0, 0 };
	memcpy(f->ff, ff, 8);
	f->permanent |= f->mil;
}

static void ecu_faults(void) {
	int cond[3] = { ecu.pedal_volts > 4.8, ecu.injector1_amps < 0.5,
		ecu.coolant > (ecu.faults[2].active ? 100 : 105) };
	for (int i = 0; i < 3; i++) {
		Fault *f = &ecu.faults[i];
		if (cond[i] && !f->active) {
			f->active = f->stored = 1;
			if (f->oc < 126) f->oc++;
			ecu_freeze(f);
		}
		else if (!cond[i])
			f->active = 0;
	}
}

/* DM1 (active) or DM2 (previously active): lamps, then SPN/FMI/occurrence count per fault. */
static int ecu_dm(u8 *b, int active) {
	int n = 2, lamps = 0;
	for (int i = 0; i < 3; i++) {
		Fault *f = &ecu.faults[i];
		if (active ? !f->active : !f->stored || f->active)
			continue;
		b[n++] = f->spn; b[n++] = f->spn >> 8; b[n++] = (f->spn >> 16 & 7) << 5 | f->fmi; b[n++] = f->oc & 0x7F;
		lamps |= 0x04 | (f->spn == 110 ? 0x10 : 0);	/* amber warning; red stop for coolant */
	}
	b[0] = active ? lamps : 0;
	b[1] = 0xFF;
	if (n == 2) {
		memset(b + 2, 0, 4);
		n = 6;
	}
	while (n < 8) b[n++] = 0xFF;
	return n;
}

static int ascii(u8 *b, int fields, const char *s) {
	int n = 0;
	if (fields) b[n++] = fields;
	memcpy(b + n, s, strlen(s));
	return n + strlen(s);
}

/* Whether a fault belongs in DM6/DM27 (pending: set once, not yet confirmed), DM12 (emission related,
   active), DM23 (emission related, previously active) or DM28 (permanent). */
static int ecu_in_dm(Fault *f, int pgn) {
	switch (pgn) {
	case 0xFECF: case 0xFD82: return f->active && f->oc == 1;
	case 0xFED4: return f->active && f->mil;
	case 0xFDB5: return f->stored && !f->active && f->mil;
	case 0xFD80: return f->permanent;
	}
	return 0;
}

/* The other fault lists, laid out as DM1: lamps (MIL for emission related faults), then the faults. */
static int ecu_dms(u8 *b, int pgn) {
	int n = 2;
	b[0] = 0;
	b[1] = 0xFF;
	for (int i = 0; i < 3; i++) {
		Fault *f = &ecu.faults[i];
		if (!ecu_in_dm(f, pgn))
			continue;
		b[n++] = f->spn; b[n++] = f->spn >> 8; b[n++] = (f->spn >> 16 & 7) << 5 | f->fmi; b[n++] = f->oc & 0x7F;
		b[0] |= f->mil && pgn != 0xFD80 ? 0x40 : 0;
	}
	if (n == 2) {
		memset(b + 2, 0, 4);
		n = 6;
	}
	while (n < 8) b[n++] = 0xFF;
	return n;
}

/* DM4 and DM25: per fault with a freeze frame, its length, the fault (4 bytes) and the frame;
   no frames: zeros. */
static int ecu_freeze_frames(u8 *b) {
	int n = 0;
	for (int i = 0; i < 3; i++) {
		Fault *f = &ecu.faults[i];
		if (!f->stored)
			continue;
		b[n++] = 12;
		b[n++] = f->spn; b[n++] = f->spn >> 8; b[n++] = (f->spn >> 16 & 7) << 5 | f->fmi; b[n++] = f->oc & 0x7F;
		memcpy(b + n, f->ff, 8);
		n += 8;
	}
	n += ecu_vets(b + n);
	if (!n) {
		memset(b, 0, 5);
		n = 8;
	}
	return n;
}

/* DM24: SPN (16 bits + 3 in byte 2), a cleared bit 4/2/1 for scaled test results/data stream/
   freeze frame, and the data length. */
static int ecu_dm24(u8 *b) {
	static const int spns[][3] = { { 899, 6, 1 }, { 102, 4, 1 }, { 190, 4, 2 }, { 92, 4, 1 },
		{ 110, 4, 1 }, { 84, 4, 2 }, { 651, 3, 2 } };
	int n = 0;
	for (int i = 0; i < 7; i++) {
		b[n++] = spns[i][0]; b[n++] = spns[i][0] >> 8;
		b[n++] = (spns[i][0] >> 16 & 7) << 5 | spns[i][1] | 0x18;
		b[n++] = spns[i][2];
	}
	return n;
}

/* DM20: ignition cycles, OBD monitoring conditions met, then per monitor its SPN (3 bytes), the
   times it completed and the times its conditions were met. */
static int ecu_dm20(u8 *b) {
	int cycles = ecu.ignitions, done = ecu.faults[1].active ? cycles / 2 : cycles;
	u8 m[18] = { cycles, cycles >> 8, cycles, cycles >> 8,
		651 & 0xFF, 651 >> 8, 0, done, done >> 8, cycles, cycles >> 8,
		0x00, 0x0C, 0, cycles, cycles >> 8, cycles, cycles >> 8 };	/* SPN 3072 */
	memcpy(b, m, 18);
	return 18;
}

/* Fills the data of a PGN from the engine's state; -1 when the ECU does not have it. */
static int ecu_pgn(int pgn, u8 *b) {
	unsigned v;
	memset(b, 0xFF, 8);
	switch (pgn) {
	case 0xF004:	/* EEC1: torque, engine speed 0.125 rpm/bit */
		v = (unsigned) (ecu.rpm / 0.125);
		b[1] = 125 + 8; b[2] = 125 + 11; b[3] = v; b[4] = v >> 8;
		return 8;
	case 0xFEEE:	/* ET1: coolant and fuel temperature (+40 C), oil temperature (0.03125 C/bit, -273) */
		v = (unsigned) ((ecu.coolant + 5 + 273) / 0.03125);
		b[0] = (u8) (ecu.coolant + 40); b[1] = (u8) (ecu.coolant - 30 + 40); b[2] = v; b[3] = v >> 8;
		return 8;
	case 0xFEEF:	/* EFL/P1: oil pressure 4 kPa/bit */
		b[3] = (u8) (ecu.oil / 4);
		return 8;
	case 0xFEE5:	/* HOURS: engine hours 0.05 h/bit, revolutions 1000/bit */
		v = (unsigned) (ecu.hours / 0.05);
		b[0] = v; b[1] = v >> 8; b[2] = v >> 16; b[3] = v >> 24;
		v = (unsigned) (ecu.revs / 1000);
		b[4] = v; b[5] = v >> 8; b[6] = v >> 16; b[7] = v >> 24;
		return 8;
	case 0xFEDA: return ascii(b, 1, SOFTWARE_ID);
	case 0xFEEB: return ascii(b, 0, COMPONENT_ID);
	case 0xFEEC: return ascii(b, 0, VIN);
	case 0xFECA: return ecu_dm(b, 1);
	case 0xFECB: return ecu_dm(b, 0);
	case 0xEE00: memcpy(b, ECU_NAME, 8); return 8;
	case 0xFECF: case 0xFED4: case 0xFDB5: case 0xFD82: case 0xFD80: return ecu_dms(b, pgn);
	case 0xFECD: case 0xFDB7: return ecu_freeze_frames(b);
	case 0xFDB6: return ecu_dm24(b);
	case 0xC200: return ecu_dm20(b);
	case 0x9E00: memset(b, 1, 5); return 8;	/* DM6, DM27, DM12, DM23 and DM28 are supported */
	case 0xFEE6: return ecu_time_date(b);
	}
	return -1;
}

/* Acknowledgement (0xE800): control byte, then the requester's address and the PGN at 4-7. */
static void ecu_ack(int control, int pgn, int sa) {
	u8 m[8] = { control, 0xFF, 0xFF, 0xFF, sa, pgn, pgn >> 8, pgn >> 16 };
	put_j1939(ECU, 0xE800, 6, ECU_ADDR, 255, m, 8);
}

static void ecu_request(int pgn, int sa, int da) {
	u8 b[MAXJ1939];
	int n, global = da == 255;
	if (pgn == 0xFECC || pgn == 0xFED3) {	/* DM3 clears previously active, DM11 active faults */
		for (int i = 0; i < 3; i++) {
			Fault *f = &ecu.faults[i];
			if (pgn == 0xFED3 || !f->active)
				f->active = f->stored = f->oc = 0;
		}
		if (!global)
			ecu_ack(0, pgn, sa);
		return;
	}
	if ((n = ecu_pgn(pgn, b)) < 0) {
		if (!global)
			ecu_ack(1, pgn, sa);
		return;
	}
	send_j1939(&ecu.node, pgn, 6, ECU_ADDR, pgn == 0xEE00 || global ? 255 : sa, b, n, 0);
}

/* The proprietary PGN 0xFFDD: programming mode 'm' (0x6D, start 0x30/end 0x31, "INT" 0x14; return
   code at byte 3), and per parameter (command, block, level, level) read 'r', read tattletale 't' and
   write 'w' (byte 4: 0 customer password, 0xFF protected password = ECM serial number; bytes 5-8 the
   tool, 9-16 the password, then the value). Replies echo bytes 0-3, return code at byte 4, total
   tattletales (little-endian) or the parameter's tattletale (big-endian) at 5-6, a read value from 7.
   Codes: 0 done, 1 wrong password, 2 bad request, 4 read only, 6 unknown parameter, 9 needs
   programming mode (writes of values wider than a byte), 13 no tattletale. */
static void ecu_pp(int sa, const u8 *d, int len, long now) {
	u8 m[24];
	int n = 8, rc = 0;
	Param *p = NULL;
	memset(m, 0xFF, sizeof m);
	memcpy(m, d, 4);
	if (now > ecu.pp_until)
		ecu.pp_until = 0;
	if (d[0] == 0x6D) {
		rc = len >= 6 && !memcmp(d + 2, "INT\x14", 4) && (d[1] == 0x30 || d[1] == 0x31) ? 0 : 2;
		if (!rc)
			ecu.pp_until = d[1] == 0x30 ? now + 30000 : 0;
		m[2] = 0xFF; m[3] = rc;
		send_j1939(&ecu.node, 0xFFDD, 6, ECU_ADDR, sa, m, 8, 0);
		return;
	}
	if (ecu.pp_until)
		ecu.pp_until = now + 30000;
	for (int i = 0; i < (int) (sizeof params / sizeof *params); i++)
		if (params[i].block == d[1] && params[i].level == d[2])
			p = &params[i];
	if (!p)
		rc = 6;
	else if (d[0] == 'r') {
		memcpy(m + 7, p->v, p->len);
		n = 7 + p->len > 8 ? 7 + p->len : 8;
	}
	else if (d[0] == 't')
		rc = p->tattle ? 0 : 13;
	else if (d[0] == 'w') {
		const u8 *pw = p->customer && d[4] == 0 ? ecu.customer_password : params[0].v;
		if (len < 17 + p->len || (d[4] != 0 && d[4] != 0xFF))
			rc = 2;
		else if (memcmp(d + 9, pw, 8))
			rc = 1;
		else if (p == params)
			rc = 4;
		else if (p->len > 1 && !ecu.pp_until)
			rc = 9;
		else {
			memcpy(p->v, d + 17, p->len);
			ecu_written(p);
			p->tt += p->tattle;
			ecu.tattletales++;
		}
	}
	else
		rc = 2;
	m[4] = rc;
	if (d[0] == 't' && p) {
		m[5] = p->tt >> 8; m[6] = p->tt;
	}
	else {
		m[5] = ecu.tattletales; m[6] = ecu.tattletales >> 8;
	}
	send_j1939(&ecu.node, 0xFFDD, 6, ECU_ADDR, sa, m, n, 0);
}

/* The engine's own tests, started by DM7 with the test id in byte 0 (1-63): DM8 (0xFED0: test,
   0xFF, return code) answers 0 = running at once, and the end: 18 = success, or 30 = time limit
   reached for the actuator test (34). Cut-out (13-20, 37-42), fan (55) and continuous monitor (31)
   tests run until stopped, the actuator test for at most a minute, relative compression (12) while
   the engine is cranked (30 s), the others 4 s. One test runs at a time. */
static struct { int id; long until; } dm7;

static long dm7_duration(int id) {
	if ((id >= 13 && id <= 20) || (id >= 37 && id <= 42) || id == 31 || id == 55)
		return 0;
	return id == 34 ? 60000 : id == 12 ? 30000 : 4000;
}

static void dm8(int id, int rc) {
	u8 m[8] = { id, 0xFF, rc, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF };
	put_j1939(ECU, 0xFED0, 6, ECU_ADDR, 255, m, 8);
}

static void dm7_start(int id, long now) {
	long t = dm7_duration(id);
	dm7.id = id;
	dm7.until = t ? now + t : 0;
	dm8(id, 0);
}

static void dm7_tick(long now) {
	if (dm7.id && dm7.until && now >= dm7.until) {
		dm8(dm7.id, dm7.id == 34 ? 30 : 18);
		dm7.id = 0;
	}
}

/* The results of a test (0xFF94, asked for with the test id in byte 0): the test id, then its
   fields, from the engine's state. 12 relative compression: the cranking speed gain of each
   cylinder in firing order 1 5 3 6 2 4 (RPM/8; cylinder 5 compresses less); 36 engine run-up: run-up
   and run-down time (ms), slower when cold; 52 high pressure pump: four normal statuses, then the
   pressure increase and decrease times (ms); 8 air management: every actuator tested ok. */
static void dm7_results(int id, int sa) {
	static const double compression[6] = { 1.0, 0.82, 1.0, 0.99, 1.01, 0.98 };
	u8 r[18] = { id };
	int n = 0;
	unsigned v;
	switch (id) {
	case 12:
		for (int i = 0; i < 6; i++) {
			v = (unsigned) (240 * compression[i] * 8);
			r[1 + 2 * i] = v; r[2 + 2 * i] = v >> 8;
		}
		n = 13;
		break;
	case 36:
		v = (unsigned) (1500 + 10 * (90 - ecu.coolant)); r[1] = v; r[2] = v >> 8;
		v = (unsigned) (2500 + 10 * (90 - ecu.coolant)); r[3] = v; r[4] = v >> 8;
		n = 5;
		break;
	case 52:
		r[1] = 0;
		for (int i = 0; i < 8; i++) {
			v = i < 4 ? 350 + 10 * i : 420 + 10 * i;
			r[2 + 2 * i] = v; r[3 + 2 * i] = v >> 8;
		}
		n = 18;
		break;
	case 8:
		r[1] = 0x55; r[2] = 0x55; r[3] = 0xF5;
		n = 4;
		break;
	}
	if (n)
		send_j1939(&ecu.node, 0xFF94, 6, ECU_ADDR, sa, r, n, 0);
}

/* DM7 (0xE300): test 0x40 stops the tests (DM8 0xFED0: test, 0xFF, 6 = cancelled); tests 247 and
   250 ask for the scaled results of an SPN/FMI, answered by DM30 (0xA400): per test its id, the SPN/FMI,
   the unit (SLOT) and value, maximum and minimum, 12 bytes. The injector 1 test measures the
   coil current in mA. */
static void ecu_dm7(int sa, const u8 *d, int len) {
	u8 m[12];
	memset(m, 0xFF, 12);
	if (d[0] == 0x40) {
		m[0] = 0x40; m[2] = 6;
		put_j1939(ECU, 0xFED0, 6, ECU_ADDR, 255, m, 8);
		dm7.id = 0;
		return;
	}
	if (d[0] >= 1 && d[0] <= 63) {
		dm7_start(d[0], now_ms());
		return;
	}
	int spn = len >= 4 ? d[1] | d[2] << 8 | (d[3] >> 5) << 16 : -1;
	if ((d[0] != 247 && d[0] != 250) || spn != 651) {
		ecu_ack(1, 0xE300, sa);
		return;
	}
	unsigned v = (unsigned) (ecu.injector1_amps * 1000);
	u8 r[12] = { 247, 651 & 0xFF, 651 >> 8, 5, 233, 0, v, v >> 8, 0x60, 0x6D, 0xB8, 0x0B };	/* 28000 .. 3000 mA */
	send_j1939(&ecu.node, 0xA400, 6, ECU_ADDR, sa, r, 12, 0);
}

/* Downloads into the ECU's memory on Proprietary A (PGN 0xEF00 to the ECU): erase 'y'; request
   download '{' '0' 0xFF 0xFF, address and size (4 bytes each, big-endian); transfer data 0x81,
   sequence number (2, from 1), 0xFF, byte count (2), the bytes; end download '{' '1' 0xFF 0xFF and
   the sum of the chunk's bytes (4). Each is answered with its first four bytes and a return code at
   byte 4: 0 done, 2 bad request, 3 out of sequence or too many bytes, 5 wrong sum or size. The ECU
   keeps the chunks it received; the first one after an erase starts with its new software id, up
   to '*'. */
#define MAXCHUNKS 16
static struct { unsigned addr, size, got, sum; int seq, erased; u8 *d; } dl;
static struct { unsigned addr, size; u8 *d; } flash[MAXCHUNKS];
static int flashed;
static char flashed_id[40];

static void ecu_download(int sa, const u8 *d, int len) {
	u8 m[8];
	int rc = 0;
	memset(m, 0xFF, 8);
	memcpy(m, d, len < 4 ? len : 4);
	if (d[0] == 'y') {
		for (int i = 0; i < flashed; i++)
			free(flash[i].d);
		flashed = 0;
		dl.erased = 1;
	}
	else if (d[0] == '{' && len >= 12 && d[1] == '0') {
		unsigned size = (unsigned) d[8] << 24 | d[9] << 16 | d[10] << 8 | d[11];
		if (!dl.erased || flashed >= MAXCHUNKS || size == 0 || size > (1u << 20))
			rc = 2;
		else {
			free(dl.d);
			dl.d = malloc(size);
			dl.addr = (unsigned) d[4] << 24 | d[5] << 16 | d[6] << 8 | d[7];
			dl.size = size; dl.got = dl.sum = 0; dl.seq = 1;
		}
	}
	else if (d[0] == 0x81 && len >= 6 && dl.d) {
		int n = d[4] << 8 | d[5];
		if ((d[1] << 8 | d[2]) != dl.seq || len < 6 + n || dl.got + n > dl.size)
			rc = 3;
		else {
			memcpy(dl.d + dl.got, d + 6, n);
			for (int i = 0; i < n; i++)
				dl.sum += d[6 + i];
			dl.got += n; dl.seq++;
		}
	}
	else if (d[0] == '{' && len >= 8 && d[1] == '1' && dl.d) {
		unsigned sum = (unsigned) d[4] << 24 | d[5] << 16 | d[6] << 8 | d[7];
		if (sum != dl.sum || dl.got != dl.size) {
			rc = 5;
			free(dl.d);
		}
		else {
			flash[flashed].addr = dl.addr; flash[flashed].size = dl.size; flash[flashed].d = dl.d;
			if (!flashed++) {
				unsigned n = 0;
				while (n < dl.size && n < sizeof flashed_id - 2 && dl.d[n] != '*')
					n++;
				memcpy(flashed_id, dl.d, n);
				strcpy(flashed_id + n, "*");
				SOFTWARE_ID = flashed_id;
			}
		}
		dl.d = NULL;
	}
	else
		rc = 2;
	m[4] = rc;
	put_j1939(ECU, 0xEF00, 6, ECU_ADDR, sa, m, 8);
}

static void ecu_message(int pgn, int sa, int da, const u8 *d, int len, long now) {
	if (pgn == 0xFFDD && len >= 4)
		ecu_pp(sa, d, len, now);
	else if (pgn == 0xEF00 && da == ECU_ADDR && len >= 1)
		ecu_download(sa, d, len);
	else if (pgn == 0xE300 && da == ECU_ADDR && len >= 1)
		ecu_dm7(sa, d, len);
	else if (pgn == 0xFF94 && len >= 1)	/* PDU2: no destination address */
		dm7_results(d[0], sa);
	else if (pgn == 0xEA00 && len >= 3)
		ecu_request(d[0] | d[1] << 8 | d[2] << 16, sa, da);
	else if (pgn == 0xDF00 && len >= 4) {
		/* DM13: byte 0 bits 8-7 current link, bits 2-1 J1939 network 1 (00 stop, 01 start);
		   byte 3 bits 8-5 hold signal (0 = all devices) keeps a stop alive for another 6 s */
		int current = d[0] >> 6, network = d[0] & 3;
		if (current == 0 || network == 0)
			ecu.quiet_until = now + 6000;
		else if (current == 1 || network == 1)
			ecu.quiet_until = 0;
		if (d[3] >> 4 == 0 && ecu.quiet_until)
			ecu.quiet_until = now + 6000;
	}
	else if (pgn == 0xFF41 && len >= 1 && d[0] == 0) {	/* VETS reset */
		feat.vets = 0;
		ecu_ack(0, 0xFF41, sa);
	}
	else if (pgn == 0xD500 && da == ECU_ADDR && len >= 6)
		ecu_time_date_adjust(d);
	else if (pgn == 0xF003 && len >= 4)
		ecu_remote_pedal(d, now);
	else if (pgn == 0xDA00 && da == ECU_ADDR && len >= 2 && d[0] >= 1 && d[0] <= 7) {
		/* ISO 15765 single frame (diagnostics on PGN 0xDA00): this engine has no such services,
		   so each gets the negative response "service not supported" */
		u8 m[8] = { 3, 0x7F, d[1], 0x11, 0xFF, 0xFF, 0xFF, 0xFF };
		put_j1939(ECU, 0xDA00, 6, ECU_ADDR, sa, m, 8);
	}
}

static void ecu_frame(Frame *f, long now) {
	J1939Id j = j1939_id(f->id);
	if (j.pgn == 0xEC00 || j.pgn == 0xEB00)
		node_frame(&ecu.node, j, f->d, f->len, now);
	else if (j.pgn == 0xDA00 && j.da == ACM_ADDR && f->len >= 1)
		acm_frame(j.sa, f->d, f->len, now);
	else if (j.da == ECU_ADDR || j.da == 255)
		ecu_message(j.pgn, j.sa, j.da, f->d, f->len, now);
}

/* J1708/J1587 parameters: 110 coolant (F), 190 speed (0.25 rpm), 247 hours (0.05 h), 240 software
   id, 243 component id (the last two: byte count, then text). */
static int ecu_pid(int pid, u8 *b) {
	unsigned v;
	b[0] = pid;
	switch (pid) {
	case 110: b[1] = (u8) (ecu.coolant * 9 / 5 + 32); return 2;
	case 190: v = (unsigned) (ecu.rpm * 4); b[1] = v; b[2] = v >> 8; return 3;
	case 247: v = (unsigned) (ecu.hours / 0.05); b[1] = v; b[2] = v >> 8; b[3] = v >> 16; b[4] = v >> 24; return 5;
	case 240: b[1] = strlen(SOFTWARE_ID); return 2 + ascii(b + 2, 0, SOFTWARE_ID);
	case 243: b[1] = strlen(COMPONENT_ID); return 2 + ascii(b + 2, 0, COMPONENT_ID);
	}
	return -1;
}

/* Sends [PID, data] from the ECU. A message longer than a J1708 frame (MID + 19 bytes) goes as PID
   192 sections, laid out as J1708TransportProtocol lays them out:
   [192, 14, PID, last << 4, data length, 14 bytes], then [192, n + 1, PID, last << 4 | i, n bytes]. */
static void ecu_send_j1708(const u8 *m, int len) {
	u8 b[20] = { ECU_MID, 192 };
	int data = len - 1, last = data / 15;	/* ceil((data - 14) / 15) sections after the first */
	if (len <= 19) {
		memcpy(b + 1, m, len);
		put_frame(W_J1708, ECU, 0, 0, b, len + 1);
		return;
	}
	b[2] = 14; b[3] = m[0]; b[4] = last << 4; b[5] = data;
	memcpy(b + 6, m + 1, 14);
	put_frame(W_J1708, ECU, 0, 0, b, 20);
	for (int i = 1; i <= last; i++) {
		int off = 15 + (i - 1) * 15, n = len - off < 15 ? len - off : 15;
		b[2] = n + 1; b[4] = last << 4 | i;
		memcpy(b + 5, m + off, n);
		put_frame(W_J1708, ECU, 0, 0, b, 5 + n);
	}
}

/* J1587 requests: PID 0 [pid] to everyone, PID 128 [pid, mid] to one module. */
static void ecu_j1708(Frame *f) {
	u8 b[64];
	int n;
	if (f->len >= 3 && (f->d[1] == 0 || (f->d[1] == 128 && f->len >= 4 && f->d[3] == ECU_MID))
			&& (n = ecu_pid(f->d[2], b)) > 0)
		ecu_send_j1708(b, n);
}

static void ecu_tick(long now) {
	if (!ecu.t) {
		ecu.t = ecu.next100 = ecu.next1000 = now;
		ecu.coolant = 85; ecu.hours = 1234.5; ecu.revs = 5.8e7;
		ecu.pedal_volts = 4.97;	/* pedal sensor signal open: pulled up to supply */
		ecu.injector1_amps = 0;	/* injector 1 coil open */
		ecu.node.owner = ECU;
		ecu.ignitions = 42;
		memcpy(ecu.customer_password, "CUST2026", 8);
		ecu.faults[2].stored = 1;	/* overheated on an earlier trip */
		ecu.faults[2].oc = 2;
		ecu_freeze(&ecu.faults[2]);
		ecu.faults[2].ff[5] = 40 + 106;
	}
	if (now >= ecu.next_key) {
		struct stat st;
		int off = key_off[0] && !stat(key_off, &st);
		ecu.next_key = now + 100;
		if (ecu.off && !off) {
			ecu.ignitions++;
			ecu.quiet_until = 0;
		}
		ecu.off = off;
	}
	if (ecu.off) {
		ecu.t = ecu.next100 = ecu.next1000 = now;
		return;
	}
	if (now - ecu.t > 600000)
		ecu.t = now - 600000;
	for (; now - ecu.t >= 100; ecu.t += 100) {
		double s = ecu.t / 1000.0, dt = 0.1;
		ecu.rpm = ecu_governed(ecu.t, dt) + 12 * sin(s * 0.7) + 4 * sin(s * 3.1);
		ecu.hours += dt / 3600;
		ecu.revs += ecu.rpm * dt / 60;
		ecu.fan = ecu.fan ? ecu.coolant > 92 : ecu.coolant >= 108;
		ecu.coolant += (ecu.fan ? -0.8 : 0.5) * dt;
		ecu.oil = 420 - 2 * (ecu.coolant - 60) + (ecu.rpm - 700) * 0.3;
	}
	if (ecu.quiet_until && now >= ecu.quiet_until)
		ecu.quiet_until = 0;
	u8 b[64];
	int n;
	if (now >= ecu.next100) {
		ecu.next100 = now + 100;
		if (!ecu.quiet_until)
			put_j1939(ECU, 0xF004, 3, ECU_ADDR, 255, b, ecu_pgn(0xF004, b));
	}
	if (now >= ecu.next1000) {
		ecu.next1000 = now + 1000;
		ecu_faults();
		if (!ecu.quiet_until) {
			n = ecu_pgn(0xFECA, b);
			send_j1939(&ecu.node, 0xFECA, 6, ECU_ADDR, 255, b, n, 1);
			put_j1939(ECU, 0xFEEE, 6, ECU_ADDR, 255, b, ecu_pgn(0xFEEE, b));
			put_j1939(ECU, 0xFEEF, 6, ECU_ADDR, 255, b, ecu_pgn(0xFEEF, b));
			b[0] = ECU_MID;
			n = 1 + ecu_pid(190, b + 1);
			n += ecu_pid(110, b + n);
			put_frame(W_J1708, ECU, 0, 0, b, n);
		}
	}
	dm7_tick(now);
	node_tick(&ecu.node, now);
}

/* ---- the KWP2000 engine ECU on the K-line: an MWM P800 at address 0x10, tool 0xF1 ----
   Frames of a KWP2000 client: TX [header length - 1] format [target source] [length] data;
   RX ts(4) 0 format target source [length] data. Fast init is ioctl 5: its blocks hold a length
   and a pointer, the frame starting 8 bytes in. */

#define P_KWP 4
#define KWP_ADDR 0x10
#define KWP_TOOL 0xF1
#define KWP_LEVEL 0x0B
/* The P800's security constant, as P800Engine hands it to KWP2KEngine.enterSecurity. */
#define KWP_CONSTANT 0x704F72BDu

typedef struct { int lid, len, writable; u8 d[32]; } Lid;

/* session 0x81 default, 0x87/0x89 programming; a routine runs until routine_end */
static struct {
	int started, session, unlocked, resets, routine, cylinder;
	unsigned seed;
	long routine_start, routine_end;
	double rpm_drop;
	int stored[2];
} kwp;

/* LID 0x01 live data: engine speed (rpm), coolant (C + 40), rail pressure (bar), all little-endian;
   LID 0x90 settings: low idle speed (rpm), road speed limit (km/h). */
static Lid lids[] = { { 0x01, 5 }, { 0x90, 3, 1, { 0xBC, 0x02, 90 } } };

/* ECU identification (0x1A): 0x84 ECM serial number, 0x8F boot loader, 0x90 VIN, 0x9B calibration. */
static const struct { int id; const char *text; } kwp_ids[] = { { 0x84, "MWM0004711" },
	{ 0x8F, "BL-0203" }, { 0x90, "9BMP800SIM0004711" }, { 0x9B, "P800SIM0001" } };

static unsigned kwp_key(unsigned seed) {
	for (int i = 0; i < 35; i++)
		seed = seed & 0x80000000u ? seed << 1 ^ KWP_CONSTANT : seed << 1;
	return seed;
}

static double kwp_rail(long now) {
	if (kwp.routine == 1 && now < kwp.routine_end)
		return 300 + 1300 * (now - kwp.routine_start) / 4000.0;
	return 300 + (ecu.rpm - 700) * 0.5;
}

/* Its faults, from the engine's state: accelerator pedal sensor high (code 0x0123), coolant
   over temperature (0x0217). A record is code(2) status(1); bit 7 of the first byte marks it
   active, the status byte holds 0x40 (present) and 0x20 (stored). */
static int kwp_faults(u8 *b) {
	int cond[2] = { ecu.pedal_volts > 4.8, ecu.coolant > 105 }, code[2] = { 0x0123, 0x0217 }, n = 0;
	for (int i = 0; i < 2; i++) {
		kwp.stored[i] |= cond[i];
		if (!kwp.stored[i])
			continue;
		b[3 * n] = (cond[i] ? 0x80 : 0) | code[i] >> 8;
		b[3 * n + 1] = code[i];
		b[3 * n + 2] = (cond[i] ? 0x40 : 0) | 0x20;
		n++;
	}
	return n;
}

static int kwp_negative(u8 *r, int sid, int code) {
	r[0] = 0x7F; r[1] = sid; r[2] = code;
	return 3;
}

/* Answers one request; the answer's length, 0 for none. */
static int kwp_service(const u8 *d, int len, u8 *r, long now) {
	int sid = d[0], n = 2;
	if (sid == 0x81) {
		kwp.started = 1; kwp.session = 0x81; kwp.unlocked = 0;
		r[0] = 0xC1; r[1] = 0xEF; r[2] = 0x8F;
		return 3;
	}
	if (!kwp.started)
		return 0;
	r[0] = sid + 0x40;
	r[1] = len > 1 ? d[1] : 0;
	switch (sid) {
	case 0x3E:
		return 1;
	case 0x10:
		if (len < 2 || (d[1] != 0x81 && d[1] != 0x87 && d[1] != 0x89))
			return kwp_negative(r, sid, 0x12);
		if (d[1] != 0x81 && !kwp.unlocked)
			return kwp_negative(r, sid, 0x33);
		kwp.session = d[1];
		return 2;
	case 0x11:
		kwp.started = kwp.unlocked = 0; kwp.session = 0x81; kwp.resets++;
		return 2;
	case 0x27:
		if (len == 2 && d[1] == KWP_LEVEL) {
			kwp.seed = kwp.unlocked ? 0 : ((unsigned) now * 2654435761u) | 1;
			for (int i = 0; i < 4; i++)
				r[2 + i] = kwp.seed >> (24 - 8 * i);
			return 6;
		}
		if (len == 6 && d[1] == KWP_LEVEL + 1 && kwp.seed) {
			unsigned key = (unsigned) d[2] << 24 | d[3] << 16 | d[4] << 8 | d[5];
			kwp.unlocked = key == kwp_key(kwp.seed);
			kwp.seed = 0;
			return kwp.unlocked ? 2 : kwp_negative(r, sid, 0x35);
		}
		return kwp_negative(r, sid, 0x12);
	case 0x1A:
		for (unsigned i = 0; len == 2 && i < sizeof kwp_ids / sizeof *kwp_ids; i++)
			if (kwp_ids[i].id == d[1]) {
				memcpy(r + 2, kwp_ids[i].text, strlen(kwp_ids[i].text));
				return 2 + strlen(kwp_ids[i].text);
			}
		return kwp_negative(r, sid, 0x12);
	case 0x21:
	case 0x3B:
		for (unsigned i = 0; len >= 2 && i < sizeof lids / sizeof *lids; i++) {
			Lid *l = &lids[i];
			if (l->lid != d[1])
				continue;
			if (sid == 0x21) {
				if (l->lid == 0x01) {
					unsigned rpm = (unsigned) (ecu.rpm - (kwp.routine == 2 && now < kwp.routine_end ? kwp.rpm_drop : 0));
					unsigned rail = (unsigned) kwp_rail(now);
					l->d[0] = rpm; l->d[1] = rpm >> 8; l->d[2] = (u8) (ecu.coolant + 40);
					l->d[3] = rail; l->d[4] = rail >> 8;
				}
				memcpy(r + 2, l->d, l->len);
				return 2 + l->len;
			}
			if (!l->writable || len != 2 + l->len)
				return kwp_negative(r, sid, 0x12);
			if (!kwp.unlocked)
				return kwp_negative(r, sid, 0x33);
			if (kwp.session == 0x81)
				return kwp_negative(r, sid, 0x22);
			memcpy(l->d, d + 2, l->len);
			return 2;
		}
		return kwp_negative(r, sid, 0x12);
	case 0x18:
		n = kwp_faults(r + 2);
		r[1] = n;
		return 2 + 3 * n;
	case 0x14:
		kwp.stored[0] = kwp.stored[1] = 0;
		r[2] = len > 2 ? d[2] : 0;
		return 3;
	case 0x31:	/* start routine: 0x01 high pressure pump, 0x02 cylinder cut-out [cylinder] */
		if (len < 2 || d[1] < 1 || d[1] > 2 || (d[1] == 2 && (len < 3 || d[2] < 1 || d[2] > 6)))
			return kwp_negative(r, sid, 0x12);
		if (ecu.rpm < 300 || (kwp.routine && now < kwp.routine_end))
			return kwp_negative(r, sid, 0x22);
		kwp.routine = d[1]; kwp.routine_start = now; kwp.routine_end = now + (d[1] == 1 ? 4000 : 3000);
		kwp.cylinder = d[1] == 2 ? d[2] : 0;
		/* a firing cylinder carries a sixth of the speed, a fifth of which it loses; injector 1's
		   coil is open, so cutting cylinder 1 changes nothing */
		kwp.rpm_drop = !kwp.cylinder || (kwp.cylinder == 1 && ecu.injector1_amps < 0.5) ? 0 : ecu.rpm / 6 * 0.2;
		return 2;
	case 0x32:	/* stop routine */
		if (len < 2 || d[1] != kwp.routine)
			return kwp_negative(r, sid, 0x22);
		if (now < kwp.routine_end)
			kwp.routine_end = now;
		return 2;
	case 0x33:	/* routine results: status 1 while it runs, then 0 and the high pressure pump's
			   highest rail pressure (bar) and time to reach it (ms), or the cut cylinder and the
			   engine speed drop (rpm) */
		if (len < 2 || d[1] != kwp.routine)
			return kwp_negative(r, sid, 0x22);
		r[2] = now < kwp.routine_end;
		if (r[2])
			return 3;
		if (kwp.routine == 1) {
			unsigned bar = (unsigned) kwp_rail(kwp.routine_end - 1), ms = kwp.routine_end - kwp.routine_start;
			r[3] = bar >> 8; r[4] = bar; r[5] = ms >> 8; r[6] = ms;
			return 7;
		}
		r[3] = kwp.cylinder; r[4] = (u8) kwp.rpm_drop;
		return 5;
	}
	return kwp_negative(r, sid, 0x11);
}

static void kwp_frame(Client *c, int sa, int ta, const u8 *d, int len, long now) {
	u8 b[8 + 255];
	int k = stamp(b, now);
	b[k++] = 0;
	b[k++] = 0x80 | (len <= 63 ? len : 0);
	b[k++] = ta; b[k++] = sa;
	if (len > 63) b[k++] = len;
	memcpy(b + k, d, len);
	queue(c, b, k + len);
}

/* A request from a client; target 0 (no address bytes) is the ECU it talks to. */
static int kwp_request(int from, const u8 *m, int len, u8 *out, long now) {
	u8 r[260];
	int head = m[0] + 1, addressed = len > 1 && (m[1] & 0x80), ta = addressed && len > 3 ? m[2] : KWP_ADDR;
	int sa = addressed && len > 3 ? m[3] : KWP_TOOL, n;
	if (len < 2 || head > len)
		return ERR_MESSAGE_TOO_LONG;
	for (int i = 0; i < MAXCLIENTS; i++)
		if (clients[i].used && clients[i].proto == P_KWP && clients[i].pass && (i != from || clients[i].echo))
			kwp_frame(&clients[i], sa, ta, m + head, len - head, now);
	if (ta != KWP_ADDR || len == head || !(n = kwp_service(m + head, len - head, r, now)))
		return out ? ERR_COMMAND_NOT_SUPPORTED : 0;
	if (out) {
		int k = stamp(out, now);
		out[k++] = 0; out[k++] = 0x80 | n; out[k++] = sa; out[k++] = KWP_ADDR;
		memcpy(out + k, r, n);
		return 0;
	}
	for (int i = 0; i < MAXCLIENTS; i++)
		if (clients[i].used && clients[i].proto == P_KWP && clients[i].pass)
			kwp_frame(&clients[i], KWP_ADDR, sa, r, n, now);
	return 0;
}

/* ---- the adapter ---- */

static void pump(long now) {
	Frame *f;
	u8 b[32];
	while ((f = fhead)) {
		if (!(fhead = f->next))
			ftail = NULL;
		if (f->wire == W_CAN && f->ext && f->from != ECU && !ecu.off)
			ecu_frame(f, now);
		if (f->wire == W_J1708 && f->from != ECU && !ecu.off)
			ecu_j1708(f);
		for (int i = 0; i < MAXCLIENTS; i++) {
			Client *c = &clients[i];
			int k = stamp(b, now);
			if (!c->used || !c->pass || (f->from == i && !c->echo))
				continue;
			if (f->wire == W_J1708 && c->proto == P_J1708) {
				memcpy(b + k, f->d, f->len);
				queue(c, b, k + f->len);
			}
			else if (f->wire == W_CAN && c->proto == P_CAN) {
				b[k++] = f->ext;
				if (f->ext) {
					b[k++] = f->id >> 24;
					b[k++] = f->id >> 16;
				}
				b[k++] = f->id >> 8;
				b[k++] = f->id;
				memcpy(b + k, f->d, f->len);
				queue(c, b, k + f->len);
			}
			else if (f->wire == W_CAN && c->proto == P_J1939 && f->ext) {
				J1939Id j = j1939_id(f->id);
				int tp = j.pgn == 0xEC00 || j.pgn == 0xEB00;
				if (c->packetize || !tp)
					client_j1939(c, j.pgn, j.prio, j.sa, j.da, f->d, f->len, now);
				if (!c->packetize && tp && f->from != i)
					node_frame(&c->node, j, f->d, f->len, now);
			}
		}
		free(f);
	}
}

/* Runs the bus up to now; every native call does this first, under the lock. */
static long run(void) {
	long now = now_ms();
	if (!t0)
		t0 = now;
	ecu_tick(now);
	for (int i = 0; i < MAXCLIENTS; i++)
		if (clients[i].used)
			node_tick(&clients[i].node, now);
	pump(now);
	return now;
}

static Client *client(int id) {
	return id >= 0 && id < MAXCLIENTS && clients[id].used ? &clients[id] : NULL;
}

static void disconnect(Client *c) {
	for (Msg *m = c->head, *next; m; m = next) {
		next = m->next;
		free(m);
	}
	for (Long *l = c->node.queue, *next; l; l = next) {
		next = l->next;
		free(l);
	}
	memset(c, 0, sizeof *c);
}

/* PROTECT_J1939_ADDRESS: the lower NAME keeps an address that two nodes claim. */
static int claim(int id, int addr, const u8 *name) {
	if (addr == ECU_ADDR && memcmp(name, ECU_NAME, 8) >= 0)
		return ERR_ADDRESS_CLAIM_FAILED;
	for (int i = 0; i < MAXCLIENTS; i++)
		if (i != id && clients[i].used && clients[i].addr == addr) {
			if (memcmp(name, clients[i].name, 8) >= 0)
				return ERR_ADDRESS_CLAIM_FAILED;
			clients[i].addr = -1;
		}
	clients[id].addr = addr;
	memcpy(clients[id].name, name, 8);
	put_j1939(id, 0xEE00, 6, addr, 255, name, 8);
	return 0;
}

static int send_message(int id, const u8 *b, int len, long now) {
	Client *c = &clients[id];
	if (c->proto == P_KWP)
		return kwp_request(id, b, len, NULL, now);
	if (c->proto == P_J1939) {
		if (len < 6)
			return ERR_INVALID_COMMAND;
		if (len - 6 > MAXJ1939)
			return ERR_MESSAGE_TOO_LONG;
		int pgn = b[0] | b[1] << 8 | (b[2] & 3) << 16, pdu1 = ((pgn >> 8) & 0xFF) < 240;
		int da = pdu1 ? b[5] : 255;
		if (pdu1)
			pgn &= 0x3FF00;
		send_j1939(&c->node, pgn, b[3] & 7, b[4], da, b + 6, len - 6, b[3] & 0x80);
		if (len > 14 && c->echo && c->pass && !c->packetize)
			client_j1939(c, pgn, b[3] & 7, b[4], da, b + 6, len - 6, now);
	}
	else if (c->proto == P_J1708) {
		if (len < 3 || len > 21)
			return ERR_MESSAGE_TOO_LONG;
		put_frame(W_J1708, id, 0, 0, b + 1, len - 1);
	}
	else {
		int ext = b[0] == 1, k = ext ? 5 : 3;
		if (len < k || len - k > 8)
			return ERR_MESSAGE_TOO_LONG;
		unsigned can = ext ? (unsigned) b[1] << 24 | b[2] << 16 | b[3] << 8 | b[4] : (unsigned) b[1] << 8 | b[2];
		put_frame(W_CAN, id, can, ext, b + k, len - k);
	}
	return 0;
}

static int send_command(int id, int command, const u8 *d, int len) {
	Client *c = &clients[id];
	int n = 0;
	switch (command) {
	case 0:	/* RESET_DEVICE */
		for (int i = 0; i < MAXCLIENTS; i++)
			n += clients[i].used;
		if (n > 1)
			return ERR_MULTIPLE_CLIENTS_CONNECTED;
		int proto = c->proto, packetize = c->packetize;
		disconnect(c);
		*c = (Client) { .used = 1, .proto = proto, .packetize = packetize, .addr = -1, .node.owner = id };
		return 0;
	case 3:	/* SET_ALL_FILTER_STATES_TO_PASS */
		c->pass = 1;
		return 0;
	case 16:	/* SET_ECHO_TRANSMITTED_MESSAGES */
		if (len < 1)
			return ERR_INVALID_COMMAND;
		c->echo = d[0] != 0;
		return 0;
	case 19:	/* PROTECT_J1939_ADDRESS: address, NAME(8), 0 */
		if (c->proto != P_J1939 || len < 9)
			return ERR_INVALID_COMMAND;
		return claim(id, d[0], d + 1);
	}
	return ERR_COMMAND_NOT_SUPPORTED;
}

/* ---- JNI entry points of itec.util.adapter.RP1210A ---- */

#define NATIVE(type, name) JNIEXPORT type JNICALL Java_itec_util_adapter_RP1210A_##name

NATIVE(jshort, ClientConnect)(JNIEnv *env, jobject self, jshort device, jstring protocol, jint buffer, jshort appPacketizing) {
	const char *p = (*env)->GetStringUTFChars(env, protocol, NULL);
	int proto = !strncmp(p, "J1939", 5) ? P_J1939 : !strncmp(p, "J1708", 5) ? P_J1708 : !strncmp(p, "CAN", 3) ? P_CAN : 0;
	if (!strcmp(p, "KWP2000"))
		proto = P_KWP;
	(*env)->ReleaseStringUTFChars(env, protocol, p);
	int result = ERR_CLIENT_AREA_FULL;
	pthread_mutex_lock(&lock);
	run();
	if (!loads)
		result = ERR_DLL_NOT_INITIALIZED;
	else if (device != DEVICE_ID)
		result = ERR_INVALID_DEVICE;
	else if (!proto)
		result = ERR_INVALID_PROTOCOL;
	else
		for (int i = 0; i < MAXCLIENTS; i++)
			if (!clients[i].used) {
				clients[i] = (Client) { .used = 1, .proto = proto, .packetize = appPacketizing != 0, .addr = -1, .node.owner = i };
				result = i;
				break;
			}
	pthread_mutex_unlock(&lock);
	return result;
}

NATIVE(jshort, ClientDisconnect)(JNIEnv *env, jobject self, jshort id) {
	pthread_mutex_lock(&lock);
	Client *c = client(id);
	if (c)
		disconnect(c);
	pthread_mutex_unlock(&lock);
	return c ? 0 : ERR_INVALID_CLIENT_ID;
}

NATIVE(jshort, SendMessage)(JNIEnv *env, jobject self, jshort id, jbyteArray message, jshort size) {
	u8 b[6 + MAXJ1939 + 1];
	int len = (*env)->GetArrayLength(env, message), result = ERR_INVALID_CLIENT_ID;
	if (size < len) len = size < 0 ? 0 : size;
	if (len > (int) sizeof b)
		return ERR_MESSAGE_TOO_LONG;
	(*env)->GetByteArrayRegion(env, message, 0, len, (jbyte *) b);
	pthread_mutex_lock(&lock);
	long now = run();
	if (client(id)) {
		result = send_message(id, b, len, now);
		pump(now);
	}
	pthread_mutex_unlock(&lock);
	return result;
}

/* Never blocks: 0 when nothing is queued, a negative error code for a bad client. */
NATIVE(jshort, ReadMessage)(JNIEnv *env, jobject self, jshort id, jbyteArray buffer, jshort size, jshort timeout) {
	int result = -ERR_INVALID_CLIENT_ID, room = (*env)->GetArrayLength(env, buffer);
	Msg *m = NULL;
	if (size < room) room = size;
	pthread_mutex_lock(&lock);
	run();
	Client *c = client(id);
	if (c) {
		result = 0;
		if ((m = c->head)) {
			if (!(c->head = m->next))
				c->tail = NULL;
			c->count--;
		}
	}
	pthread_mutex_unlock(&lock);
	if (m) {
		result = m->len < room ? m->len : room;
		(*env)->SetByteArrayRegion(env, buffer, 0, result, (jbyte *) m->b);
		free(m);
	}
	return result;
}

NATIVE(jshort, SendCommand)(JNIEnv *env, jobject self, jshort command, jshort id, jbyteArray data, jshort size) {
	u8 d[64];
	int len = data ? (*env)->GetArrayLength(env, data) : 0, result = ERR_INVALID_CLIENT_ID;
	if (size < len) len = size < 0 ? 0 : size;
	if (len > (int) sizeof d) len = sizeof d;
	if (len)
		(*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *) d);
	pthread_mutex_lock(&lock);
	long now = run();
	if (client(id)) {
		result = send_command(id, command, d, len);
		pump(now);
	}
	pthread_mutex_unlock(&lock);
	return result;
}

/* The parameter blocks are JNA memory: SET_CONFIG (2, the KWP timing table) is taken as given;
   FAST_INIT (5) sends the frame of the input block and writes the answer into the output block. */
NATIVE(jshort, Ioctl)(JNIEnv *env, jobject self, jshort id, jlong ioctl, jlong in, jlong out) {
	pthread_mutex_lock(&lock);
	long now = run();
	Client *c = client(id);
	int result = c ? ioctl == 2 ? 0 : ERR_COMMAND_NOT_SUPPORTED : ERR_INVALID_CLIENT_ID;
	if (c && ioctl == 5 && c->proto == P_KWP && in && out) {
		int len;
		memcpy(&len, (void *) (intptr_t) in, 4);
		result = len < 2 || len > 260 ? ERR_MESSAGE_TOO_LONG
			: kwp_request(id, (u8 *) (intptr_t) in + 8, len, (u8 *) (intptr_t) out + 8, now);
		pump(now);
	}
	pthread_mutex_unlock(&lock);
	return result;
}

/* Written aside and renamed, so another JVM reading the folder never sees half a file. */
static int write_file(const char *dir, const char *name, const char *text) {
	char path[4096 + 32], part[4096 + 64];
	snprintf(path, sizeof path, "%s/%s", dir, name);
	snprintf(part, sizeof part, "%s.%d", path, (int) getpid());
	FILE *f = fopen(part, "w");
	if (!f)
		return -1;
	fputs(text, f);
	return fclose(f) || rename(part, path);
}

JNIEXPORT jstring JNICALL Java_itec_util_adapter_RP1210A_GetWindowsDirectory(JNIEnv *env, jclass cls) {
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
	jstring tmp = (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, "java.io.tmpdir"));
	const char *t = (*env)->GetStringUTFChars(env, tmp, NULL);
	char dir[4096];
	snprintf(dir, sizeof dir, "%s/rp1210sim-%d", t, (int) getuid());
	pthread_mutex_lock(&lock);
	snprintf(key_off, sizeof key_off, "%s/" KEY_OFF, t);
	pthread_mutex_unlock(&lock);
	(*env)->ReleaseStringUTFChars(env, tmp, t);
	mkdir(dir, 0755);
	if (write_file(dir, "RP121032.ini", "[RP1210Support]\nAPIImplementations=" PRODUCT "\n")
			|| write_file(dir, PRODUCT ".ini",
				"[VendorInformation]\nName=Simulated RP1210 adapter\nProtocols=1,2,3,4\nDevices=1\n\n"
				"[DeviceInformation1]\nDeviceID=1\nDeviceDescription=Simulated bus with engine ECU\n"
				"DeviceName=SIM\n\n"
				"[ProtocolInformation1]\nProtocolString=J1939\nProtocolDescription=SAE J1939\nDevices=1\n\n"
				"[ProtocolInformation2]\nProtocolString=J1708\nProtocolDescription=SAE J1708\nDevices=1\n\n"
				"[ProtocolInformation3]\nProtocolString=CAN\nProtocolDescription=CAN 2.0B\nDevices=1\n\n"
				"[ProtocolInformation4]\nProtocolString=KWP2000\nProtocolDescription=KWP2000 on the K-line\nDevices=1\n"))
		fprintf(stderr, "RP1210A stand-in: cannot write the .ini files in %s\n", dir);
	return (*env)->NewStringUTF(env, dir);
}

NATIVE(jstring, GetErrorMsg)(JNIEnv *env, jobject self, jshort code) {
	const char *text = NULL;
	switch (code) {
	case ERR_DLL_NOT_INITIALIZED: text = "Driver not loaded"; break;
	case ERR_INVALID_CLIENT_ID: text = "Invalid client id"; break;
	case ERR_CLIENT_AREA_FULL: text = "All client slots are in use"; break;
	case ERR_INVALID_DEVICE: text = "Invalid device"; break;
	case ERR_INVALID_PROTOCOL: text = "Protocol not supported by the device"; break;
	case ERR_MESSAGE_TOO_LONG: text = "Message length not valid for the protocol"; break;
	case ERR_COMMAND_NOT_SUPPORTED: text = "Command not supported"; break;
	case ERR_INVALID_COMMAND: text = "Invalid command data"; break;
	case ERR_ADDRESS_CLAIM_FAILED: text = "Address claimed by a node with a lower NAME"; break;
	case ERR_MULTIPLE_CLIENTS_CONNECTED: text = "Other clients are connected"; break;
	}
	return text ? (*env)->NewStringUTF(env, text) : NULL;
}

/* Loading the product's driver: only the simulated one exists here. Sets the fields RP1210A
   checks (its handle, an entry marker for each function, the driver version). */
NATIVE(void, LoadDll)(JNIEnv *env, jobject self, jstring product) {
	static const char *entries[] = { "ClientConnectPtr", "ClientDisconnectPtr", "SendMessagePtr",
		"ReadMessagePtr", "SendCommandPtr", "GetErrorMsgPtr", "IoctlPtr" };
	const char *p = (*env)->GetStringUTFChars(env, product, NULL);
	int known = !strcmp(p, PRODUCT);
	char text[256];
	snprintf(text, sizeof text, "No RP1210 driver %s.dll", p);
	(*env)->ReleaseStringUTFChars(env, product, p);
	jclass cls = (*env)->GetObjectClass(env, self);
	if (!known) {
		jclass exception = (*env)->FindClass(env, "itec/util/adapter/BusException");
		if (exception)
			(*env)->ThrowNew(env, exception, text);
		return;
	}
	pthread_mutex_lock(&lock);
	loads++;
	int handle = ++handles;
	pthread_mutex_unlock(&lock);
	(*env)->SetIntField(env, self, (*env)->GetFieldID(env, cls, "dll_handle", "I"), handle);
	for (int i = 0; i < 7; i++)
		(*env)->SetIntField(env, self, (*env)->GetFieldID(env, cls, entries[i], "I"), i + 1);
	(*env)->SetCharField(env, self, (*env)->GetFieldID(env, cls, "dllMajorVersion", "C"), '1');
	(*env)->SetCharField(env, self, (*env)->GetFieldID(env, cls, "dllMinorVersion", "C"), '0');
}

/* Unloading: when the last load is freed, every client still connected is dropped. */
NATIVE(void, FreeDll)(JNIEnv *env, jobject self, jint handle) {
	pthread_mutex_lock(&lock);
	if (loads > 0 && --loads == 0)
		for (int i = 0; i < MAXCLIENTS; i++)
			if (clients[i].used)
				disconnect(&clients[i]);
	pthread_mutex_unlock(&lock);
}
