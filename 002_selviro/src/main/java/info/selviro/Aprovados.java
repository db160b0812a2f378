package info.selviro;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.filechooser.FileSystemView;

/**
 * Main window. It reads a list of school names and an exam result list, matches the names in
 * abbreviated form and lists the matches by course.
 */
public class Aprovados extends JFrame implements ActionListener{
	//CONSTANTES
	private static final long serialVersionUID = 1L;
	/**
	 * This is the separator between name and course on each exam line. split treats it as a regex,
	 * and " - " has no special characters, so it matches literally.
	 */
	private final String separador = " - ";
	/**
	 * These are working file names relative to the current directory. base is written by the
	 * school dialog, destino holds the index built from the exam file, and cursosDisponiveis holds
	 * the courses that the Adaptador's Separador asks for.
	 */
	public static String base = "escola.txt", origem = "vestibular.txt", destino = "vestibular_index.txt", cursosDisponiveis = "cursos_index.txt";
	//COMPONENTES JSWING
	private JPanel p, p1, p2;
	private JTextField escola, vestibular;
	private JButton bEscola, bVestibular, bStart, bInfo, bSalvar;
	private JLabel lEscola, lVestibular;
	protected JTextArea ta;
	protected JScrollPane sp;
	//Atributos
	private int numAprovados = 0, numAprovadosCurso[][];
	/**
	 * aprovados.get(i) holds the names for cursos.get(i). Both lists only grow together, so their
	 * indices stay aligned.
	 */
	private ArrayList<ArrayList> aprovados;
	private ArrayList<String> cursos, cursosFinal;
	
//-----------------------------------------------------------------------------------------------------
	public Aprovados(){
		//Título
		this.setTitle("Aprovados");
		//Container
		Container cp = this.getContentPane();
		// - - - Norte - - -
		//Panel principal
		p = new JPanel(new GridLayout(2,1,10,10));
		//Panels secundários: n-s
		//Panel secundário
		p1 = new JPanel(new BorderLayout(10,10));
		//Panel secundário
		p2 = new JPanel(new BorderLayout(10,10));
		//Panel terciário
		//Escola
		p1.add(lEscola = new JLabel(" Escola: "), BorderLayout.WEST);		lEscola.setHorizontalAlignment(JLabel.CENTER);
		p1.add(escola = new JTextField(), BorderLayout.CENTER);
		p1.add(bEscola = new JButton("Adicionar"), BorderLayout.EAST);
		//Vestibular
		p2.add(lVestibular = new JLabel(" Vestibular: "), BorderLayout.WEST);	lVestibular.setHorizontalAlignment(JLabel.CENTER);
		p2.add(vestibular = new JTextField(), BorderLayout.CENTER);
		p2.add(bVestibular = new JButton("Adicionar"), BorderLayout.EAST);
		//TEXTAREA
		ta = new JTextArea();
		sp = new JScrollPane(ta);
		ta.setEditable(false);
		ta.setLineWrap(true);
		ta.setWrapStyleWord(true);
		sp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		//Adicionar panels ao panel principal
		p.add(p1);	p.add(p2);
		//Adicionar panel principal ao contêiner
		cp.add(p, BorderLayout.NORTH);
		cp.add(sp, BorderLayout.CENTER);
		// - - - Sul - - -
		//Panel secundário
		p1 = new JPanel(new BorderLayout(10,10));
		//Panel secundário
		p2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		//Panel terciário
		p2.add(bSalvar = new JButton("Salvar resultado..."));
		//Adicionar panel terciário ao secundário
		p1.add(p2, BorderLayout.WEST);
		//Panel secundário
		p2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		//Panel terciário
		p2.add(bInfo = new JButton("Informações"));
		p2.add(bStart = new JButton("Iniciar!"));
		p1.add(p2, BorderLayout.EAST);
		//Adicionar panel secundário ao contêiner
		cp.add(p1, BorderLayout.SOUTH);
		//Listener
		bEscola.addActionListener(this);
		bVestibular.addActionListener(this);
		bStart.addActionListener(this);
		bInfo.addActionListener(this);
		bSalvar.addActionListener(this);
		//Fechamento e tamanho
		this.setDefaultCloseOperation(EXIT_ON_CLOSE);
		this.setSize(700,700);
	}
//-----------------------------------------------------------------------------------------------------
	public static void main(String args[]){
		new Aprovados().setVisible(true);
	}
//-----------------------------------------------------------------------------------------------------
	//Actions
	public void actionPerformed(ActionEvent event){
		// Only buttons register this listener, so the cast holds.
		JButton generico = (JButton)event.getSource();
		Object[] options = {"Procurar", "Adaptador"};
		//Pedir arquivo para o vestibular
		if (generico.equals(bVestibular)){
			// options[0] maps to YES_OPTION and options[1] to NO_OPTION. Closing the dialog
			// returns CLOSED_OPTION and nothing happens.
			int res = JOptionPane.showOptionDialog(this, "Como deseja adicionar o arquivo?", "Forma para adicionar", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
			if (res == JOptionPane.YES_OPTION) this.escolheArquivo(generico);
			else if (res == JOptionPane.NO_OPTION){
				String arq = new Parser().getFile();
				// The field is left unchanged when getFile returns an empty string.
				if (!(arq.equals("")))
				vestibular.setText(new File(arq).getAbsolutePath());
			}
		}
		//Pedir arquivo para a escola
		else if (generico.equals(bEscola)){
			// getStatus shows the modal dialog and returns only after it closes. A result of 1
			// means the typed text was written to base.
			int retorno = new JTextSave(Aprovados.base).getStatus();
			if (retorno == 1){
				escola.setText(new File(base).getAbsolutePath());
				// A 0 result is reported to the user as a failure.
				int ret = Parser.tabToWhitespace(Aprovados.base);
				if (ret == 0) JOptionPane.showMessageDialog(this, "Algum erro ocorreu. Por favor tente novamente.", "Ops...", JOptionPane.ERROR_MESSAGE);
				else JOptionPane.showMessageDialog(this, "Arquivo salvo com sucesso!", "Arquivo salvo", JOptionPane.INFORMATION_MESSAGE);
				// Old results are cleared because the school list changed.
				ta.setText(null);
			}
			else JOptionPane.showMessageDialog(this, "Algum erro ocorreu. Por favor tente novamente.", "Ops...", JOptionPane.ERROR_MESSAGE);
		}
		//Gera o index do vestibular e confere os nomes da escola
		else if (generico.equals(bStart)){
			// The index file must be rebuilt before checaBruto, given the school file, reads
			// destino. A run replaces the results of the previous one.
			ta.setText(null);
			if (indexVestibular(this.vestibular.getText())) checaBruto(this.escola.getText());
		}
		else if (generico.equals(bSalvar)){
			FileSystemView fsv = FileSystemView.getFileSystemView();
			// Null means the user cancelled. An empty name is still passed on to salvaArquivo.
			String retorno = (String)JOptionPane.showInputDialog(this, "Qual será o nome do arquivo?\nEste arquivo será salvo no Desktop.", "Salvar resultado", JOptionPane.QUESTION_MESSAGE, null, null, null);
			//Cancelado pelo usuário
			if (retorno == null) return;
			// The file goes under the first root reported by FileSystemView, the same folder the
			// file chooser opens in.
			int ret = Parser.salvaArquivo(ta.getText(), fsv.getRoots()[0]+File.separator+retorno);
			if (ret == 0) JOptionPane.showMessageDialog(this, "Algum erro ocorreu. Por favor tente novamente.", "Ops...", JOptionPane.ERROR_MESSAGE);
			else JOptionPane.showMessageDialog(this, "Arquivo salvo com sucesso!", "Arquivo salvo", JOptionPane.INFORMATION_MESSAGE);
			
		}
		else if (generico.equals(bInfo)){
			//Mensagem de informações
			String message = "Formas de uso\n"
							+"1. Clique no botão 'Adicionar' relativo ao campo 'Escola', adicione o texto com os nomes dos alunos\n"
							+"     e finalize clicando em 'Salvar'. Este texto deve ser composto apenas por nomes próprios.\n"
							+"2. Clique no botão 'Adicionar' relativo ao campo 'Vestibular'. Duas opções serão oferecidas para escolha:\n"
							+"     Primeira opção (Procurar): Clique na opção e confirme o arquivo localizado clicando em 'Open'.\n"
							+"     Segunda opção (Parser):     Após clicar, uma nova tela irá surgir. Consulte a documentação da próxima\n"
							+"                                                         tela para um melhor entendimento de seu funcionamento.\n"
							+"3. Após escolher ambos os arquivos referentes aos itens 1 e 2, clique em 'Iniciar'.\n\n\n\n\n"
							+"LICENÇA: GNU\n"
							+"COPYRIGHT: FULANO DE TAL                2007-2010\n"
							+"Email para contato: contato@exemplo.example";
			JOptionPane.showMessageDialog(this, message, "Informação", JOptionPane.INFORMATION_MESSAGE);
		}
	}
//-----------------------------------------------------------------------------------------------------
	public void escolheArquivo(JButton generico){
		//Criando e manejando o JFileChooser
		FileSystemView fsv = FileSystemView.getFileSystemView();
		//Utilizando Desktop
		JFileChooser dialogo = new JFileChooser(fsv.getRoots()[0]);
		int resultado = dialogo.showOpenDialog(this);
		//Se uma opção de arquivo for escolhida
		if (resultado == JFileChooser.APPROVE_OPTION){
			File arqEscolhido = dialogo.getSelectedFile();
			//Escola
			if (generico.equals(bEscola)) escola.setText(arqEscolhido.getAbsolutePath());
			//Vestibular
			if (generico.equals(bVestibular)) vestibular.setText(arqEscolhido.getAbsolutePath());
		}
	}
//-----------------------------------------------------------------------------------------------------
	//Cria um index relativo ao arquivo bruto; devolve false quando ele não foi gerado
	public boolean indexVestibular(String absolutePath){
		String line, nome, curso, nomeAbreviado = "";
		String[] lineDividida, nomes;
		int linha = 0;
		BufferedWriter bw = null;
		BufferedReader br = null;
		//GERENCIADORES DE ENTRADA E SAÍDA (indexVestibular)
		try{
			// destino is truncated and rewritten on every run.
			br = new BufferedReader(new FileReader(absolutePath));
			bw = new BufferedWriter(new FileWriter(destino));
		}
		catch(IOException e){ JOptionPane.showMessageDialog(this, "Algum erro ocorreu. Por favor tente novamente. CÓDIGO DE ERRO: 1", "Ops...", JOptionPane.ERROR_MESSAGE); return false;}
		try{
			// Each index entry is three lines: abbreviated name, full name, course. checaBruto
			// reads them back in that order.
			while((line = br.readLine()) != null){
				// Uppercased and stripped of accents so both files are compared in the same form, with
				// single spaces between the parts.
				line = padroniza(line).trim().replaceAll(" +", " ");
				try{
					// A line without the separator yields one element, so reading lineDividida[1]
					// throws and the user is asked to edit the line.
					lineDividida = line.split(separador); //Gerando a linha dividida
					nome = lineDividida[0];
					curso = lineDividida[1];
				}
				catch(Exception e){
					// linha counts processed lines from zero. The edited line is asked for again until
					// it has the separator; Cancel stops the index.
					do {
						line = (String)JOptionPane.showInputDialog(this, "Ocorreu um erro na linha "+linha+".\nPara continuar, corrija o erro.", "Erro na conversão", JOptionPane.ERROR_MESSAGE, null, null, line);
						if (line == null) return false;
						lineDividida = line.split(separador); //Gerando a linha dividida
					} while (lineDividida.length < 2);
					nome = lineDividida[0];
					curso = lineDividida[1];
				}
				// Repeated spaces produce empty parts, which the loop skips.
				nomes = nome.split(" "); //Dividindo o nome
				// For example, "MARIA S. SILVA SANTOS" becomes "MARIA S. S. S.": the first part
				// stays whole, parts ending in "." stay as they are, and the rest become an
				// initial plus a dot.
				for (int i = 0; i < nomes.length; i++) if (!(nomes[i].equals(""))){
					//Primeiro nome tem que existir de qualquer forma, então...
					if (i == 0) nomeAbreviado = nomes[i];
					//Para nomes tipo P. Monteiro ou S. Dias Cavalcanti
					else if (nomes[i].substring(nomes[i].length()-1).equals(".")) nomeAbreviado+=(" "+nomes[i]);
					//Para preposições
					else if (isPreposicao(nomes[i])) nomeAbreviado+=(" "+nomes[i]);
					//Abreviando o restante
					else nomeAbreviado+=(" "+nomes[i].substring(0,1)+".");
				}
				//Escrevendo no arquivo index
				bw.write(nomeAbreviado+"\n");
				// The full name is kept unabbreviated so checaBruto can compare it part by part.
				bw.write(nome+"\n");
				bw.write(curso+"\n");
				linha++;
			}
			br.close();
			bw.close();
		}
		catch(IOException e) {JOptionPane.showMessageDialog(this, "Algum erro ocorreu. Por favor tente novamente. CÓDIGO DE ERRO: 2", "Ops...", JOptionPane.ERROR_MESSAGE); return false;}
		//Fecha os arquivos também quando o index é interrompido
		finally {try {br.close(); bw.close();} catch(IOException e) {}}
		return true;
	}
//-----------------------------------------------------------------------------------------------------
	public void checaBruto(String path){
		//Atributos
		String linha1, linha2, nomeOriginal, nomeAbreviado = "";
		String[] nomes;
		int i;
		BufferedReader index = null, bruto = null;
		//Componentes
		aprovados = new ArrayList<ArrayList>(500);
		cursos = new ArrayList<String>(500);
		cursosFinal = new ArrayList<String>(500);
		numAprovados = 0;
		//GERENCIADORES DE ENTRADA E SAÍDA (checaBruto)
		try {bruto = new BufferedReader(new FileReader(path));}
		catch (IOException e) {JOptionPane.showMessageDialog(this, "Algum erro ocorreu. Por favor tente novamente. CÓDIGO DE ERRO: 3", "Ops...", JOptionPane.ERROR_MESSAGE); return;}
		try {while ((linha1 = bruto.readLine()) != null){
				linha1 = padroniza(linha1).trim().replaceAll(" +", " ");
				//Uma linha em branco não é um aluno
				if (linha1.equals("")) continue;
				nomeOriginal = linha1;
				// The same abbreviation rule as indexVestibular is used, so equal strings mark a
				// candidate match.
				nomes = linha1.split(" ");
				for (i = 0; i < nomes.length; i++) if (!(nomes[i].equals(""))){
					//Primeiro nome tem que existir de qualquer forma, então...
					if (i == 0) nomeAbreviado = nomes[i];
					//Para nomes tipo P. Monteiro ou S. Dias Cavalcanti
					else if (nomes[i].substring(nomes[i].length()-1).equals(".")) nomeAbreviado+=(" "+nomes[i]);
					//Para preposições
					else if (isPreposicao(nomes[i])) nomeAbreviado+=(" "+nomes[i]);
					//Abreviando o restante
					else nomeAbreviado+=(" "+nomes[i].substring(0,1)+".");
				}
				//GERENCIADOR DE ENTRADA (index)
				index = new BufferedReader(new FileReader(destino));
				// Every line is compared, not only every third one. On a match, the next two lines
				// are taken as the full name and the course.
				while ((linha2 = index.readLine()) != null) if (linha2.equals(nomeAbreviado)){
						//Lendo o nome e o curso correspondente
						linha2 = index.readLine();
						String curso = index.readLine();
						//Nome adaptado para conferência cruzada
						int[] sequenciaE = gerandoBytes(nomeOriginal);
						int[] sequenciaV = gerandoBytes(linha2);
						//Comparação de nomes
						String nomeAdaptadoT = comparaBytes(nomeOriginal, sequenciaE, sequenciaV);
						int[] sequenciaF = gerandoBytes(nomeAdaptadoT);
						String nomeAdaptado = ajustaBytes(linha2, sequenciaF);
						// A name counts only when both names produce the same string under the
						// shared pattern.
						if (nomeAdaptado.equals(nomeAdaptadoT)){
							// This is a linear search for the course. A new course is appended to
							// cursos and aprovados together, so they keep the same index i.
							for (i = 0;;i++){
								if (i == cursos.size()){
									cursos.add(curso);
									aprovados.add(new ArrayList<String>(500));
									aprovados.get(i).add(nomeOriginal);
									break;
								}
								else if (cursos.get(i).equals(curso)){
									aprovados.get(i).add(nomeOriginal);
									break;
								}
							}
							// Every match is counted, so a school name matching several index
							// entries is counted more than once.
							numAprovados++;
						}
				}
				index.close();
			}
			//Inserindo as informações (daqui pra baixo)
			this.numAprovadosCurso = new int[cursos.size()][2];
			for (i = 0; i < cursos.size(); i++) this.cursosFinal.add(cursos.get(i));
			Collections.sort(cursosFinal);
			// For each course in sorted order, find its position k in cursos. cursos has no
			// duplicates, so each course is printed once.
			for (i = 0; i < cursos.size(); i++) for (int k = 0; k < cursos.size(); k++) if ((cursos.get(k)).equals(cursosFinal.get(i))){
				numAprovadosCurso[i][0] = aprovados.get(k).size();
				this.ta.append(cursos.get(k)+"\n");
				for (int m = 0; m < aprovados.get(k).size(); m++){
					// Names within each course are printed in alphabetical order.
					Collections.sort(aprovados.get(k));
					ta.append("\t"+aprovados.get(k).get(m)+"\n");
				}
				ta.append("\n");
			}
			this.ta.append("Número de aprovados: "+Integer.toString(this.numAprovados));
			bruto.close();
			//Introduzindo relação curso/vagas
			Object[] options = {"Sim", "Não"};
			// Choosing "Não" or closing the dialog skips the vacancy step.
			int res = JOptionPane.showOptionDialog(this, "Deseja inserir os dados relativos a relação curso/vaga?", "Curso/vaga", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
			if (res == JOptionPane.YES_OPTION){
				this.ta.append("\n\n\n");
				for (i = 0; i < this.numAprovadosCurso.length; i++){
					String retorno = (String)JOptionPane.showInputDialog(this, "Digite o número de vagas.\nCURSO: "+this.cursosFinal.get(i), "Número de vagas", JOptionPane.QUESTION_MESSAGE, null, null, null);
					// Vacancies are asked for in sorted course order, matching row i. Cancel ends the
					// step, and what is not a number is asked for again.
					if (retorno == null) break;
					try {this.numAprovadosCurso[i][1] = Integer.parseInt(retorno);}
					catch (NumberFormatException e) {i--; continue;}
					// Percentage is approved / vacancies * 100. For example, 3 approved out of 40
					// vacancies gives 7.5%. Zero vacancies gives Infinity or NaN in double
					// division.
					this.ta.append(this.cursosFinal.get(i)+"\n\t"+Integer.toString(this.numAprovadosCurso[i][1])+" VAGAS"							+"\t"+Integer.toString(this.numAprovadosCurso[i][0])+" APROVADOS\t\t"									+Double.toString((double)this.numAprovadosCurso[i][0]/this.numAprovadosCurso[i][1]*100)+"%\n");
				}
			}
		}
		catch (IOException e) {JOptionPane.showMessageDialog(this, "Algum erro ocorreu. Por favor tente novamente. CÓDIGO DE ERRO: 4", "Ops...", JOptionPane.ERROR_MESSAGE);}
	}
//-----------------------------------------------------------------------------------------------------
	//Marca com 0 as partes abreviadas (terminadas em ".") e com 1 as completas
	public int[] gerandoBytes(String nome){
		int[] sequencia;
		String[] nomes = nome.split(" ");
		sequencia = new int[nomes.length];
		for (int i = 0; i < nomes.length; i++){
			// For example, "ANA M. LIMA" gives [1,0,1]. An empty part from doubled spaces makes
			// substring(-1) throw.
			if (nomes[i].substring(nomes[i].length()-1).equals(".")) sequencia[i] = 0;
			else sequencia[i] = 1;
		}
		return sequencia;
	}
//-----------------------------------------------------------------------------------------------------
	//Comparação
	/*
	 * Percorre o nome original seguindo a sequência do nome do vestibular.
	 * Uma parte só fica completa se estiver completa nas duas sequências;
	 * nos demais casos ela é abreviada.
	 */
	public String comparaBytes(String nome, int[] sequenciaE, int[] sequenciaV){
		// nome must have at least as many parts as sequenciaV, and sequenciaE must be at least as
		// long. Parts beyond the length of sequenciaV are dropped.
		String[] nomes = nome.split(" ");
		String nomeAdaptado = "";
		for (int i = 0; i < sequenciaV.length; i++){
			if (i == 0) nomeAdaptado = nomes[i];
			else if (sequenciaV[i] == 0){
				if (sequenciaE[i] == 0) nomeAdaptado+=(" "+nomes[i].substring(0,1)+".");
				else nomeAdaptado+=(" "+nomes[i].substring(0,1)+".");
			}
			else if (sequenciaV[i] == 1){
				if (sequenciaE[i] == 0) nomeAdaptado+=(" "+nomes[i].substring(0,1)+".");
				else nomeAdaptado+=(" "+nomes[i]);
			}
		}
		return nomeAdaptado;
	}
//-----------------------------------------------------------------------------------------------------
/*
 * COMO FUNCIONA:
 * O primeiro nome é mantido; as demais partes são abreviadas
 * quando a sequência indica 0 e mantidas completas quando indica 1.
 */
	public String ajustaBytes(String nome, int[] sequencia){
		// nome needs at least as many parts as sequencia. The first part is kept whatever its flag
		// says.
		String[] nomes = nome.split(" ");
		String nomeAdaptado = "";
		for (int i = 0; i < sequencia.length; i++){
			if (i == 0) nomeAdaptado = nomes[i];
			else if (sequencia[i] == 0) nomeAdaptado+=(" "+nomes[i].substring(0,1)+".");
			else nomeAdaptado+=(" "+nomes[i]);
		}
		return nomeAdaptado;
	}
//-----------------------------------------------------------------------------------------------------
	//Checa se é preposição
	public boolean isPreposicao(String prep){
		// Entries are uppercase, like the names after padroniza. The match is exact after trimming.
		String[] preposicoes = {"DA", "DE", "DI", "DO", "DU", "DAS", "DES", "DIS", "DOS", "DUS"};
		for (int i = 0; i < preposicoes.length; i++) if (prep.trim().equals(preposicoes[i])) return true;
		return false;
	}
//-----------------------------------------------------------------------------------------------------
	//Padroniza Strings
	//Converte para maiúsculas e remove acentos e demais caracteres fora do ASCII
	public String padroniza(String linha){
		linha = linha.toUpperCase();
		// NFD splits accented letters into a base letter plus a combining mark. The next line
		// removes the marks, so "JOÃO" becomes "JOAO", and also removes any other non-ASCII
		// character.
		linha = Normalizer.normalize(linha, Normalizer.Form.NFD);
		linha = linha.replaceAll("[^\\p{ASCII}]", "");
		return linha;
	}
}
