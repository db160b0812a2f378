/*
 * Drives the Aprovados main window the way a user would, through the Janelas helpers. Each test
 * opens the window through its main, clicks buttons and answers dialogs found by their titles, and
 * reads the result text area only after the event queue drains. Input files are written to the
 * working directory before Iniciar! is clicked. After each test, fechaTudo disposes every window
 * and fails the test if an exception escaped an event.
 */
package info.selviro;

import static info.selviro.Janelas.*;
import static org.junit.Assert.*;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A janela principal, usada como um usuário a usa.
 */
public class AprovadosTest {

	/**
	 * A fresh window is opened before every test and disposed after it.
	 */
	private Aprovados a;

	@Before
	public void abre() throws Exception {
		a = abreAprovados();
	}

	@After
	public void fechaJanelas() throws Exception {
		fechaTudo();
	}

	private JTextField campo(int n) {
		return um(a, JTextField.class, n);	// 0 é Escola, 1 é Vestibular
	}

	// Iniciar! respondendo "Não" às duas perguntas.
	private String inicia(String escola, String vestibular) throws Exception {
		// preenche only queues the click, so each responde waits for its dialog to appear; the
		// year question comes before the course/vacancy one, and these calls must keep that order.
		preenche(a, escola, vestibular);
		responde("Ano dos alunos", "Não");
		responde("Curso/vaga", "Não");
		// texto flushes the event queue first, so the result is read only after Iniciar! has
		// finished.
		return texto(a);
	}

	@Test
	public void iniciaComOsCamposEBotoes() {
		assertTrue(a.isShowing());
		assertEquals("Aprovados", a.getTitle());
		assertEquals(2, todos(a, JTextField.class).size());
		assertEquals(" Escola: ", um(a, JLabel.class, 0).getText());
		assertEquals(" Vestibular: ", um(a, JLabel.class, 1).getText());
		for (String b : new String[] {"Salvar resultado...", "Informações", "Iniciar!"})
			assertTrue(botao(a, b, 0).isShowing());
		// Two buttons share the text Adicionar: index 0 belongs to Escola and index 1 to
		// Vestibular.
		assertTrue(botao(a, "Adicionar", 1).isShowing());
	}

	@Test
	public void escolaAdicionarSalvaOsNomesSemTabulacao() throws Exception {
		clica(a, "Adicionar", 0);
		salvaTexto("João da\tSilva\nAna Lima");
		assertEquals("Arquivo salvo com sucesso!", mensagem("Arquivo salvo"));
		// The tab inside the first name is saved as a single space.
		assertEquals("João da Silva\nAna Lima", le(Aprovados.base));
		assertEquals(new File(Aprovados.base).getAbsolutePath(), campo(0).getText());
	}

	@Test
	public void vestibularProcurarPoeOCaminhoEscolhido() throws Exception {
		grava("lista.txt", "ANA LIMA - DIREITO");
		String caminho = new File("lista.txt").getAbsolutePath();
		clica(a, "Adicionar", 1);
		responde("Forma para adicionar", "Procurar");
		// Dialog titles and button texts come from UIManager, so the test follows the look and
		// feel's own language.
		String titulo = UIManager.getString("FileChooser.openDialogTitleText");
		escreve(um(um(janela(titulo), JFileChooser.class, 0), JTextField.class, 0), caminho);
		responde(titulo, UIManager.getString("FileChooser.openButtonText"));
		// Called only to let the queued events finish before the field is read.
		texto(a);
		assertEquals(caminho, campo(1).getText());
	}

	@Test
	public void vestibularAdaptadorPoeOArquivoCriado() throws Exception {
		escreve(campo(1), "anterior.txt");
		abreAdaptador(a);
		fecha("Adaptador");
		texto(a);
		// Closing the adapter without saving keeps whatever path was already in the field.
		assertEquals("anterior.txt", campo(1).getText());

		clica(abreAdaptador(a), "Adicionar");
		salvaTexto("ANA LIMA - DIREITO");
		fecha("Adaptador");
		texto(a);
		assertEquals(new File(Aprovados.origem).getAbsolutePath(), campo(1).getText());
	}

	@Test
	public void iniciarListaOsAprovadosPorCursoEmOrdem() throws Exception {
		String escola = "Pedro Alves\nAna Lima\nBruno Reis\nCarla Dias";
		String vestibular = "BRUNO REIS - MEDICINA\nPEDRO ALVES - DIREITO\nANA LIMA - DIREITO\nJOSE NUNES - DIREITO";
		String resultado = inicia(escola, vestibular);
		assertEquals("DIREITO\n\tANA LIMA\n\tPEDRO ALVES\n\nMEDICINA\n\tBRUNO REIS\n\nNúmero de aprovados: 3",
				resultado);
		// Um novo Iniciar! substitui o resultado anterior.
		assertEquals(resultado, inicia(escola, vestibular));
	}

	@Test
	public void comparacaoDosNomes() throws Exception {
		// Acentos e caixa são ignorados, as preposições caem e "J." vale por "JOSE". Um aprovado em
		// dois cursos aparece nos dois e conta duas vezes; SOUZA não casa com SANTOS. Uma linha em
		// branco não é um aluno, e um espaço no início da linha não conta.
		String resultado = inicia("ana dos Réis\n\n Maria J. Costa\nJoão Silva Souza",
				"ANA REIS - DIREITO\n MARIA JOSÉ COSTA - MEDICINA\nMARIA JOSE COSTA - DIREITO\n"
						+ "JOAO DA SILVA SANTOS - MEDICINA");
		// There are three approvals: ANA DOS REIS once and MARIA J. COSTA twice. Names are printed
		// as the school wrote them, upper-cased and without accents, so the school's J. is kept.
		assertEquals("DIREITO\n\tANA DOS REIS\n\tMARIA J. COSTA\n\nMEDICINA\n\tMARIA J. COSTA\n\n"
				+ "Número de aprovados: 3", resultado);
	}

	@Test
	public void iniciarComAnoDosAlunosECursoVaga() throws Exception {
		preenche(a, "Pedro Alves\nAna Lima", "PEDRO ALVES - DIREITO\nANA LIMA - MEDICINA");
		responde("Ano dos alunos", "Sim");
		salvaTexto("3A\n2B");
		assertEquals("Arquivo criado com sucesso!", mensagem("Arquivo criado"));
		responde("Curso/vaga", "Sim");
		// O que não é um número é pedido de novo; cancelar encerra as vagas.
		digita("Número de vagas", "quarenta", OK);
		digita("Número de vagas", "40", OK);
		responde("Número de vagas", UIManager.getString("OptionPane.cancelButtonText"));
		// Years pair with the school lines in order, so Pedro, on the first line, gets 3A. The
		// percentage is 1 approved over 40 vacancies: 1 / 40 × 100 = 2.5%.
		assertEquals("DIREITO\n\tPEDRO ALVES - 3A\n\nMEDICINA\n\tANA LIMA - 2B\n\nNúmero de aprovados: 2\n\n\n"
				+ "DIREITO\n\t40 VAGAS\t1 APROVADOS\t\t2.5%\n", texto(a));
		// Cancel ends the vacancy prompts, so no further prompt is left open.
		assertNull(acha("Número de vagas"));
	}

	@Test
	public void salvarResultadoGravaNaRaiz() throws Exception {
		String resultado = inicia("Ana Lima", "ANA LIMA - DIREITO");
		// nanoTime makes the file name unique in the file-system root, and the finally block
		// removes the file whether or not the asserts pass.
		String nome = "aprovados_teste_" + System.nanoTime();
		File arquivo = new File(FileSystemView.getFileSystemView().getRoots()[0], nome + ".txt");
		try {
			clica(a, "Salvar resultado...");
			digita("Salvar resultado", nome, OK);
			assertEquals("Arquivo salvo com sucesso!", mensagem("Arquivo salvo"));
			assertEquals(resultado, le(arquivo.getPath()));
		} finally {
			arquivo.delete();
		}
	}

	@Test
	public void salvarResultadoCanceladoNaoGravaNada() throws Exception {
		File nulo = new File(FileSystemView.getFileSystemView().getRoots()[0], "null.txt");
		// Any leftover null.txt is removed first, so the later delete returns true only if the
		// cancelled save wrote one.
		nulo.delete();
		clica(a, "Salvar resultado...");
		responde("Salvar resultado", UIManager.getString("OptionPane.cancelButtonText"));
		texto(a);
		boolean gravou = nulo.delete();
		assertFalse(gravou);
	}

	@Test
	public void informacoesMostraAAjuda() {
		clica(a, "Informações");
		assertTrue(mensagem("Informação").startsWith("Formas de uso\n1. Clique no botão 'Adicionar'"));
	}

	@Test
	public void errosDeEntrada() throws Exception {
		// O JTextSave fechado sem "Salvar!".
		clica(a, "Adicionar", 0);
		fecha("JTextSave");
		// Closing the text editor without Salvar! ends in the generic error message.
		assertTrue(mensagem("Ops...").startsWith("Algum erro ocorreu."));

		// Uma linha do vestibular sem " - " é corrigida pelo usuário, e pedida de novo enquanto
		// não tiver o separador.
		preenche(a, "Pedro Alves", "PEDRO ALVES DIREITO");
		JOptionPane erro = um(janela("Erro na conversão"), JOptionPane.class, 0);
		// The correction dialog starts with the faulty line as its value.
		assertEquals("PEDRO ALVES DIREITO", erro.getInitialSelectionValue());
		digita("Erro na conversão", "PEDRO ALVES DIREITO", OK);
		digita("Erro na conversão", "PEDRO ALVES - DIREITO", OK);
		responde("Ano dos alunos", "Não");
		responde("Curso/vaga", "Não");
		assertEquals("DIREITO\n\tPEDRO ALVES\n\nNúmero de aprovados: 1", texto(a));

		// Cancelar a correção interrompe o Iniciar!.
		clica(a, "Iniciar!");
		responde("Erro na conversão", UIManager.getString("OptionPane.cancelButtonText"));
		// The previous result is not kept; the area ends empty.
		assertEquals("", texto(a));
	}

	@Test
	public void iniciarSemOsArquivos() throws Exception {
		iniciaSemOsArquivos(a);
		// An Iniciar! that fails on missing files never reaches the year question.
		assertNull(acha("Ano dos alunos"));
	}
}
